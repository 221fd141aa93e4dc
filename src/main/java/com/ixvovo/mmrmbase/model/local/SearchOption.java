/*
 * One drawer option with an id, a type code, a title and an image. All four have setters, so
 * options can be built in code as well as loaded.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * One option of a search drawer item (a brand, a category, a view mode).
 */
public class SearchOption {

    private int option_id;
    private int option_type;
    private String option_title;
    /**
     * Starts as an empty ImageBean, whose resource ids are 0 while its names are null; setImage
     * can replace it with null.
     */
    private ImageBean image = new ImageBean();

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }

    public int getOption_type() {
        return option_type;
    }

    public void setOption_type(int option_type) {
        this.option_type = option_type;
    }

    public String getOption_title() {
        return option_title;
    }

    public void setOption_title(String option_title) {
        this.option_title = option_title;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }
}
