/*
 * Serializable option carrying a code and name beside SelectableItem's label and flag.
 */
package app.model;

import java.io.Serializable;

/**
 * 简单选项模型。
 */
public class SimpleOption extends SelectableItem implements Serializable {

    public String code;

    public String name;
}
