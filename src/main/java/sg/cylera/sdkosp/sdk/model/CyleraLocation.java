package sg.cylera.sdkosp.sdk.model;

/**
 * A point handed to the host, with an optional name.
 */
public class CyleraLocation {
    public double latitude;
    public double longitude;
    public String name;

    public CyleraLocation() {
    }

    @Override
    public String toString() {
        return "latitude:" + latitude + "\n longitude:" + longitude + "\n name:" + name;
    }
}
