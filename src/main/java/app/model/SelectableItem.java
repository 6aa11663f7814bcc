package app.model;

import java.io.Serializable;

/**
 * 可选项的基类，由 SimpleOption / ItemDetail 继承。
 */
public class SelectableItem implements Serializable {

    public String label;

    /**
     * Every item starts unselected; subclasses inherit this flag and the label.
     */
    public boolean selected = false;
}
