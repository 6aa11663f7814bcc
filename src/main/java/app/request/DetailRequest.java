/*
 * Holds no state, so any instance is as good as another.
 */
package app.request;

import java.io.Serializable;

/**
 * 详情请求：ProductGateway.convertProduct 的参数；调用方不读任何成员。
 */
public class DetailRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
