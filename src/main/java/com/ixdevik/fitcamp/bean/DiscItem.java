/*
 * Describes one item shown in a list, with an id, title, type, icon and creation time, all held as
 * strings.
 */
package com.ixdevik.fitcamp.bean;

public class DiscItem {
    /**
     * The snake_case field names carry straight into the accessor names getFake_id and
     * getCreate_time.
     */
    private String fake_id;

    public String getFake_id() {
        return fake_id;
    }

    public void setFake_id(String fake_id) {
        this.fake_id = fake_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so calls can chain, e.g. new DiscItem().setTitle(t).setType(k). Only setTitle
     * and setType do this; the other setters return void.
     */
    public DiscItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public DiscItem setType(String type) {
        this.type = type;
        return this;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String title;
    private String type;
    private String icon;
    private String create_time;
}
