/*
 * Serializable item record: descriptive and price strings added to SelectableItem's label and
 * selected flag.
 */
package app.model;

import java.io.Serializable;

/**
 * 条目详情模型。
 */
public class ItemDetail extends SelectableItem implements Serializable {

    public String code;

    public String name;

    public String description;

    public String imageUrl;

    public String price;

    public String unit;

    public String category;
}
