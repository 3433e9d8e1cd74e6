/*
 * Searches places by case-insensitive literal substring, first in the place name and then in its
 * tags. One overload searches the list returned by CyleraPlaceUtil.getPlaces(); the other searches
 * a list the caller passes in. Matches keep the input order. Each place is added at most once,
 * because a name match skips the tag check.
 */
package sg.cylera.sdkosp.tool;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class CyleraSearchUtil {

    /**
     * key and every place name must be non-null, since both are lowercased without checks. An
     * empty key builds a pattern that matches any name, so every place is returned.
     */
    public static List<CyleraPlace> search(String key){
       key = key.toLowerCase();
       List<CyleraPlace> resultPlace = new ArrayList<>();
        List<CyleraPlace> places = CyleraPlaceUtil.getPlaces();
        for (CyleraPlace place:places) {
            String name = place.name;
            name = name.toLowerCase();
            // the search text is matched literally
            String regex = ".*" + Pattern.quote(key) + ".*";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(name);
            // continue stops a place that matches by name from being added again by its tags.
            if(matcher.find()){
                LogUtils.e("cylera_search result:"+place.name);
                resultPlace.add(place);
                continue;
            }
            // Tags are optional; a place without tags can match only by name.
            String allTags = place.all_tags;
            if(allTags != null){
                allTags = allTags.toLowerCase();
                matcher = pattern.matcher(allTags);
                if(matcher.find()){
                    resultPlace.add(place);
                }

            }
        }
           return resultPlace;
    }

    /**
     * Same matching rules as search(String), applied to the caller's list instead of the shared
     * place list.
     */
    public static List<CyleraPlace> search(String key,List<CyleraPlace> places){
        key = key.toLowerCase();
        List<CyleraPlace> resultPlace = new ArrayList<>();
        for (CyleraPlace place:places) {
            String name = place.name;
            name = name.toLowerCase();
            // the search text is matched literally
            String regex = ".*" + Pattern.quote(key) + ".*";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(name);
            if(matcher.find()){
                LogUtils.e("cylera_search result:"+place.name);
                resultPlace.add(place);
                continue;
            }
            String allTags = place.all_tags;
            if(allTags != null){
                allTags = allTags.toLowerCase();
                matcher = pattern.matcher(allTags);
                if(matcher.find()){
                    resultPlace.add(place);
                }

            }
        }
        return resultPlace;
    }
}
