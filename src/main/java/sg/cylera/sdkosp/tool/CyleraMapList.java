package sg.cylera.sdkosp.tool;

/**
 * A category id (key) and the map layer drawn for it (value).
 */
public class CyleraMapList<T> {
    private String key;
    private T value;

    public CyleraMapList(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
