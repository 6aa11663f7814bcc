/*
 * Contract: look up a SimpleOption by id, and build an ItemDetail from a DetailRequest.
 */
package app.gateway;

import app.model.ItemDetail;
import app.model.SimpleOption;
import app.request.DetailRequest;

public interface ProductGateway {

    SimpleOption fetchProduct(String id);

    ItemDetail convertProduct(DetailRequest request);
}
