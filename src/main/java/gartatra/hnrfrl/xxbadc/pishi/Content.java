package gartatra.hnrfrl.xxbadc.pishi;

/**
 * Read-only record for one downloadable item: title, logo, link, screenshots, type, and a Russian
 * and an English description. No constructor or setter assigns the fields, so each getter returns
 * null unless the object is filled from outside.
 */
class Content {

    private String id;
    private String logo;
    private String title;
    private String desc_ru;
    private String link;
    private String type;
    private String[] screens;
    private String desc_en;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc_ru() {
        return desc_ru;
    }

    public String getLink() {
        return link;
    }

    public String[] getScreens() {
        return screens;
    }

    public String getDesc_en() {
        return desc_en;
    }

    /**
     * ContentDetailActivity switches on this value; a null type throws there, and the exception is
     * caught.
     */
    public String getType() {
        return type;
    }
}
