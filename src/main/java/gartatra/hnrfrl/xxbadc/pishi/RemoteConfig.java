/*
 * Gson target for the downloaded JSON. Fields are filled by matching key names such as metrica,
 * policy, appid and appodeal, with one main Content and an array of bonus Content entries.
 */
package gartatra.hnrfrl.xxbadc.pishi;

class RemoteConfig {
    private String metrica;

    public String getMetrica() {
        return metrica;
    }

    private String policy;
    private String appid;
    private String appodeal;

    public String getAppid() {
        return appid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getAppodeal() {
        return appodeal;
    }

    public Content getContent() {
        return content;
    }

    public Content[] getBonus() {
        return bonus;
    }

    private Content content;
    public Content[] bonus;
}
