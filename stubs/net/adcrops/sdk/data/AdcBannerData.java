// Stand-in for the adcrops ad SDK's ad data, which no registry serves.
package net.adcrops.sdk.data;

public class AdcBannerData {
    private final String baseURL;
    private final String html;

    public AdcBannerData(String baseURL, String html) {
        this.baseURL = baseURL;
        this.html = html;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getHtml() {
        return html;
    }
}
