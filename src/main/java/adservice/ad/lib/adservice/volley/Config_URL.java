/*
 * Holds the ad server's base URL as a mutable static, which tests reassign.
 */
package adservice.ad.lib.adservice.volley;

public class Config_URL {

    // The ad server's address: a setting, on this machine (loopback), where stubs/AdServerStub answers
    public static String URL_REGISTER = "http://127.0.0.1:8765/";
}
