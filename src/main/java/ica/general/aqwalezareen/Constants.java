/*
 * Groups fixed values shared across the app: an empty image list, a developer-mode flag, Intent
 * extra key strings and API login key and value strings.
 */
package ica.general.aqwalezareen;

public final class Constants {

    /**
     * Declared empty, so any loop over it runs zero times.
     */
    public static final String[] IMAGES = new String[]{

    };

    /**
     * Configurable constants
     */
    public static class Config {
        public static final boolean DEVELOPER_MODE = false;

    }

    /**
     * Extra data for sending via Intents
     */
    public static class Extra {
        /**
         * Keys under which a sender and receiver of an Intent store and read the image list and
         * position.
         */
        public static final String IMAGES = "ica.general.aqwalezareen.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "ica.general.aqwalezareen.universalimageloader.IMAGE_POSITION";
        public static final String API_EMAIL_KEY = "api_email";
        public static final String API_PASS_KEY = "api_password";
        public static final String API_EMAIL = "api.user@mail.example";
        public static final String API_PASS = "YOUR_API_PASSWORD";
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private Constants() {
    }
}
