/*
 * Answers category queries from the saved list. Each query calls getCategories, so it re-reads and
 * re-parses the stored JSON and always sees the latest saveCategories.
 */
package sg.cylera.sdkosp.tool;

import com.allenliu.library2.tool.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;

/**
 * The category list stored as JSON through SPUtils under CyleraSDKConfig.CATEGORIES_KEY.
 */
public class CyleraCategoryUtil {

    /**
     * Returns true both when nothing was ever saved (null) and when an empty list was saved.
     */
    public static boolean isEmpty() {
        List<CyleraPlaceCategory> categories = getCategories();
        return categories == null || categories.isEmpty();
    }

    public static void saveCategories(List<CyleraPlaceCategory> categories) {
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext(), CyleraSDKConfig.CATEGORIES_KEY, categories);
    }

    public static List<CyleraPlaceCategory> getCategories() {
        return SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(), CyleraSDKConfig.CATEGORIES_KEY,
                new TypeToken<ArrayList<CyleraPlaceCategory>>() {
                }.getType());
    }

    /**
     * Scans the list in order and returns the first category with this id; it returns null when
     * none matches or nothing is stored. With duplicate ids, the earlier entry wins.
     */
    public static CyleraPlaceCategory getCategoryById(int id) {
        List<CyleraPlaceCategory> categories = getCategories();
        if (categories != null) {
            for (CyleraPlaceCategory category : categories) {
                if (category.id == id) return category;
            }
        }
        return null;
    }

    /**
     * Ids of the amenity categories, which the map and info windows show with the region only.
     */
    public static List<Integer> getThirdClassIds() {
        // Returns an empty list, never null, when nothing is stored, so callers can iterate
        // without a null check.
        List<Integer> ids = new ArrayList<>();
        List<CyleraPlaceCategory> categories = getCategories();
        if (categories != null) {
            for (CyleraPlaceCategory category : categories) {
                if (category.is_amenity) ids.add(category.id);
            }
        }
        return ids;
    }

    /**
     * Ids of the bus-stop categories (with "bus" in the name, ignoring case, as "Bus Stops").
     */
    public static List<Integer> getBusStopsId() {
        List<Integer> ids = new ArrayList<>();
        List<CyleraPlaceCategory> categories = getCategories();
        if (categories != null) {
            for (CyleraPlaceCategory category : categories) {
                // Matching is by substring, so any name that contains bus counts: "Bus Stops"
                // lowercases to "bus stops" and matches, as would "Shuttle Bus".
                if (category.name.toLowerCase().contains("bus")) ids.add(category.id);
            }
        }
        return ids;
    }
}
