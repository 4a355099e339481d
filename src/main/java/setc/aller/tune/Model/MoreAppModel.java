/*
 * Holds one app entry as four public strings (name, link, logo and package name), with setters for
 * all and getters for all but the package name.
 */
package setc.aller.tune.Model;

public class MoreAppModel
{
    public String app_Name;
    public String app_link;

    /**
     * Writes pacakage_name, which has no getter, so callers read it back from the field.
     */
    public void setPackageName(String packageName) {
        this.pacakage_name = packageName;
    }

    public String app_logo;
    public String pacakage_name;

    public String getAppName() {
        return app_Name;
    }

    public void setAppName(String appName) {
        this.app_Name = appName;
    }

    public String getAppLink() {
        return app_link;
    }

    public void setAppLink(String appLink) {
        this.app_link = appLink;
    }

    public String getAppLogo() {
        return app_logo;
    }

    public void setAppLogo(String appLogo) {
        this.app_logo = appLogo;
    }

}
