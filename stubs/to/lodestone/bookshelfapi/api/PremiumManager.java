// Stand-in for the maker's licence server: it always refuses, whatever the key.
package to.lodestone.bookshelfapi.api;

public class PremiumManager {

    public PremiumManager(String licenseKey) {
    }

    public boolean isLicensedServer() {
        return false;
    }

}
