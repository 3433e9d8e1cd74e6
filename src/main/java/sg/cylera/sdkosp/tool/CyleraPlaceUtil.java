/*
 * Queries and edits a place list stored as JSON through SPUtils, plus a separate history list.
 * Each lookup reads the stored JSON again through CyleraSDK.getContext(), so the SDK must have a
 * context before any call. The filters match places by category name and by an effective level-one
 * id, which is level_one_id or, when that is null, the place's own id. setPlace and updatePlaces
 * read the whole list, swap entries that share an id, and write the whole list back. addDiffPlace,
 * removeSameList and removePlace work only on lists passed in and change those lists in place.
 */
package sg.cylera.sdkosp.tool;

import com.allenliu.library2.tool.SPUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;

/**
 * Helpers over the place list stored as JSON through SPUtils under "com_cylera_sdkosp_places_key",
 * and a history list under "com_cylera_sdkosp_places_history_key". Every lookup re-reads the stored
 * list.
 */
public class CyleraPlaceUtil {
    /**
     * Returns false only when at least one place deserialises from the stored value; true when
     * nothing is stored or the array is empty.
     */
    public static boolean isEmpty() {
        List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
        if (places!=null&&!places.isEmpty()){
                return false;

        }

        return true;
    }
    /**
     * Overwrites the stored value with the whole list; setPlace and updatePlaces write through
     * here.
     */
    public static void savePlaces(List<CyleraPlace> placeList){
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext(), CyleraSDKConfig.PLACES_KEY,placeList);
    }
    /**
     * Returns what SPUtils deserialises, with no null check. getPlaceById(int), setPlace,
     * updatePlaces and getPlaceByLatLng iterate the result directly, so they need a stored list.
     */
    public static List<CyleraPlace> getPlaces(){
        List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
        return places;
    }
    /**
     * When the index has a level-one id, a place matches on its exact category name and on its
     * effective level-one id, and also on level-two id (ignoring case) if the index has one.
     * Without a level-one id only the category is compared, except for the funshops category. Any
     * exception, such as a non-numeric level-one id or no stored list, returns null instead of an
     * empty list.
     */
    public static List<CyleraPlace> getPlacesByIndex(CyleraIndex cyleraIndex){

        if (cyleraIndex==null) return null;
        List<CyleraPlace> resultList = new ArrayList<>();
        try {
            List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                    CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
            if (cyleraIndex.getLevelOneId()!=null){
                // Parsed once before the loop; for example "12" becomes 12 and is compared as an
                // int with each place's effective id.
                int levelOneId = Integer.valueOf(cyleraIndex.getLevelOneId());
                for (CyleraPlace place:places){
                    int levelOneId_FromPlace=0;
                    // A place with no level_one_id counts as its own level-one parent, so a place
                    // with id 12 and a null level_one_id matches an index whose level-one id is
                    // "12".
                    if (place.level_one_id==null) levelOneId_FromPlace = place.id;
                    else levelOneId_FromPlace = place.level_one_id;
                    if (cyleraIndex.getLevelTwoId()!=null){
                        // Category is compared case-sensitively, while the level-two id ignores
                        // case, so "a1" matches "A1".
                        if (place.category!=null&&cyleraIndex.getCategory().equals(place.category.name)&&levelOneId_FromPlace == levelOneId
                                &&cyleraIndex.getLevelTwoId().equalsIgnoreCase(place.level_two_id)){
                            resultList.add(place);
                            LogUtils.e("match levelOneId:"+levelOneId+"\nmatch levelTwoId:"+place.level_two_id+"\ncurrent iteration levelOneId:"+place.level_one_id);
                        }
                    }
                    else {
                        if (place.category!=null&&cyleraIndex.getCategory().equals(place.category.name)&&
                                levelOneId_FromPlace == levelOneId) {
                            resultList.add(place);
                            LogUtils.e("match levelOneId:"+levelOneId+"\ncurrent iteration levelOneId:"+place.level_one_id);
                        }
                    }

                }
            }
            else {
                for (CyleraPlace place:places){
                    // The funshops category is never compared with stored category names; instead
                    // it selects Retail places whose name contains the funshop string resource,
                    // with both tests ignoring case.
                    if (CyleraSDK.getContext().getString(R.string.cylera_funshops).equalsIgnoreCase(cyleraIndex.getCategory())){
                        if (place.category!=null&& place.category.name.equalsIgnoreCase(CyleraSDK.getContext().getString(R.string.cylera_Retail))&&
                                place.name.toLowerCase().contains(CyleraSDK.getContext().getString(R.string.cylera_funshop).toLowerCase())){
                                resultList.add(place);
                        }
                    }else {
                        if (place.category!=null&&cyleraIndex.getCategory().equals(place.category.name)){
                            resultList.add(place);
                        }
                    }

                }
            }

        } catch (Exception e) {
            return null;
        }

        return resultList;
    }
    /**
     * Returns stored places that share the search place's category name and effective level-one
     * id. If its level_one_id is null, the search place's own id is written into it first, so the
     * caller's object changes. A null category on the search place, or no stored list, throws
     * inside the try and returns null.
     */
    public static List<CyleraPlace> getPlacesByPlace(CyleraPlace searchPlace){

        if (searchPlace==null) return null;
        if (searchPlace.level_one_id==null){
            searchPlace.level_one_id = searchPlace.id;
        }
        List<CyleraPlace> resultList = new ArrayList<>();
        try {
            List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                    CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());

            int levelOneId = Integer.valueOf(searchPlace.level_one_id);
            for (CyleraPlace place:places){
                int levelOneId_FromPlace=0;
                if (place.level_one_id==null) levelOneId_FromPlace = place.id;
                else levelOneId_FromPlace = place.level_one_id;

                // Only the category name of the search place is compared, exactly; stored places
                // without a category are skipped.
                if (place.category!=null&&searchPlace.category.name.equals(place.category.name)&&
                        levelOneId_FromPlace == levelOneId) {
                    resultList.add(place);
                }


            }

        } catch (Exception e) {
            return null;
        }

        return resultList;
    }
    /**
     * Returns the first stored place whose name contains the text, ignoring case, so "zoo" matches
     * "City Zoo Park"; list order decides between several matches. Returns null when nothing is
     * stored or nothing matches.
     */
    public static CyleraPlace getPlaceByName(String name){
        List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
        if (places!=null){
            for(CyleraPlace place: places){
                if (place.name.toLowerCase().contains(name.toLowerCase())) return place;
            }
        }
        return null;
    }
    /**
     * First stored place with the index's exact category and effective level-one id. When the
     * index has a level-two id, level_two_id must also be equal, here case-sensitively, unlike
     * getPlacesByIndex. There is no try block, so an absent or non-numeric level-one id, or a
     * place without a category, surfaces as an exception to the caller.
     */
    public static CyleraPlace getPlacesByIndexExactly(CyleraIndex cyleraIndex){
        if (cyleraIndex==null) return null;
        List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
        Integer levelOneId = Integer.valueOf(cyleraIndex.getLevelOneId());
        for (CyleraPlace place:places) {
            int levelOneId_FromPlace=0;
            if (place.level_one_id==null) levelOneId_FromPlace = place.id;
            else levelOneId_FromPlace = place.level_one_id;
            // levelOneId is an Integer; comparing it with the int unboxes it, so the two values
            // are compared numerically and not by reference.
            if (cyleraIndex.getCategory().equals(place.category.name)&&levelOneId_FromPlace==levelOneId){
                if (cyleraIndex.getLevelTwoId()!=null){
                    if (cyleraIndex.getLevelTwoId().equals(place.level_two_id)) {
                        return place;
                    }
                }else {
                    return place;
                }
            }
        }

        return null;

    }
    /**
     * Appends the place to history once, creating the list if none is stored. The duplicate check
     * goes through CyleraPlace.equals.
     */
    public static void addPlaceToHistory(CyleraPlace place) {
        List<CyleraPlace> historyPlaces = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_HISTORY_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());
        if (historyPlaces==null){
            historyPlaces = new ArrayList<>();
        }
        // The history is written back on every call, even when the place was already present.
        if  (!historyPlaces.contains(place))  historyPlaces.add(place);
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext(), CyleraSDKConfig.PLACES_HISTORY_KEY,historyPlaces);

    }
    /**
     * Returns null if no history has ever been stored; updatePlaces iterates this result without a
     * check.
     */
    public static List<CyleraPlace> readHistoryPlaces(){
        List<CyleraPlace> historyPlaces = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(),
                CyleraSDKConfig.PLACES_HISTORY_KEY,new TypeToken<ArrayList<CyleraPlace>>(){}.getType());


        return historyPlaces;
    }
    /**
     * First stored place whose name contains, ignoring case, either the sentosa-start string
     * resource or the literal "vivo"; stored order decides. Returns null when no place is stored
     * or none matches.
     */
    public static CyleraPlace getDefaultStartPlace(){

        if (!isEmpty()){
            List<CyleraPlace> list = getPlaces();
            for ( CyleraPlace place:list){
                if (place.name.toLowerCase().contains(CyleraSDK.getContext().getString(R.string.cylera_sentosa_start).toLowerCase())
                ||place.name.toLowerCase().contains("vivo")){
                    return place;
                }
            }
            return null;
        }

        return null;
    }
    /**
     * Linear scan for the first entry with this id; returns null when there is none.
     */
    public static CyleraPlace getPlaceById(List<CyleraPlace> placeList,int id){
        for ( CyleraPlace place:placeList){
            if ( place.id == id) return place;
        }
        return null;
    }
    /**
     * Same scan over the stored list, which must exist.
     */
    public static CyleraPlace getPlaceById(int id){
        List<CyleraPlace> placeList = getPlaces();
        for ( CyleraPlace place:placeList){
            if ( place.id == id) return place;
        }
        return null;
    }
    /**
     * Replaces the stored place that has the same id and saves the list; when no id matches,
     * nothing is written. The replacement goes to the end, so ids [1,2,3] with a new 2 become
     * [1,3,2]. The return right after the edit keeps the for-each iterator from advancing over the
     * changed ArrayList, which it would reject.
     */
    public static void setPlace(CyleraPlace cyleraPlace){

        List<CyleraPlace> placeList = getPlaces();
        for ( CyleraPlace place:placeList){
            if ( place.id == cyleraPlace.id) {
                placeList.remove(place);
                placeList.add(cyleraPlace);
                savePlaces(placeList);
                return;
            }
        }


    }
    /**
     * Each incoming place replaces the stored place with the same id and moves to the end of the
     * list; incoming places with no stored match are not added. History entries with matching ids
     * are replaced at the same index, so history order stays the same. History is saved first,
     * then the place list.
     */
    public static void updatePlaces(List<CyleraPlace> places){
        List<CyleraPlace> placeList = getPlaces();
        for ( CyleraPlace place:places){
            for (CyleraPlace placeOne:placeList){
                if ( placeOne.id == place.id) {
                    placeList.remove(placeOne);
                    placeList.add(place);
                    // Stops the for-each before its iterator advances past the remove and add,
                    // which an ArrayList iterator rejects.
                    break;
                }
            }
        }
        List<CyleraPlace> historyPlaceList = readHistoryPlaces();
        for ( CyleraPlace place:places){
            for (int i=0;i<historyPlaceList.size();i++){
                if ( historyPlaceList.get(i).id == place.id) {
                    historyPlaceList.remove(i);
                    // Removing and then inserting at i keeps the entry at its old position.
                    historyPlaceList.add(i,place);
                    break;
                }
            }
        }
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext(), CyleraSDKConfig.PLACES_HISTORY_KEY,historyPlaceList);
        savePlaces(placeList);
    }
    /**
     * Appends to srcList the targetList entries whose id srcList does not already hold, and
     * returns srcList itself. Both lists are changed: targetList loses every element that equals()
     * one of the matched srcList objects. Example: source ids [1,2] and target ids [2,3] give
     * [1,2,3] when CyleraPlace.equals holds for the two id-2 objects. The removeAll and addAll
     * calls run outside the guard, so both lists must be non-null.
     */
    public static List<CyleraPlace> addDiffPlace(List<CyleraPlace> srcList, List<CyleraPlace> targetList){
        List<CyleraPlace> sameList = new ArrayList<>();
        if (srcList!=null&&srcList.size()>0&&targetList!=null&&targetList.size()>0){
            for (CyleraPlace src:targetList){
                for (CyleraPlace targetSrc:srcList){
                    if (targetSrc.id == src.id) {
                        sameList.add(targetSrc);
                    }
                }
            }
        }
        targetList.removeAll(sameList);
        srcList.addAll(targetList);

        LogUtils.e("endPlace size:"+srcList.size());

        return srcList;
    }

    /**
     * Returns stored places whose category name equals any argument, ignoring case. The break
     * stops a place from being added twice when names repeat. Returns null only when nothing is
     * stored; with no arguments the result is empty. Every stored place needs a category, because
     * its name is read without a check.
     */
    public static List<CyleraPlace> getPlacesByCategory(String... categroyNames){

        List<CyleraPlace> places = getPlaces();
        List<CyleraPlace> list = new ArrayList<>();

        if (places==null) return null;

        for (CyleraPlace place:places){
            String realCategory = place.category.name;
            for (String name:categroyNames){
                if (realCategory.equalsIgnoreCase(name)){
                    list.add(place);
                    break;
                }
            }
        }
        return list;
    }
    /**
     * Removes from srcList, in place, every entry whose id appears in targetList, and returns
     * srcList. removeAll also drops entries that merely equal() a matched object. A null or empty
     * targetList leaves srcList untouched.
     */
    public static  List<CyleraPlace> removeSameList(List<CyleraPlace> srcList, List<CyleraPlace> targetList){
        List<CyleraPlace> sameList = new ArrayList<>();
        if (targetList!=null&&targetList.size()>0){
            for (CyleraPlace target:targetList){
                for (CyleraPlace targetSrc:srcList){
                    if (targetSrc.id == target.id) {
                        sameList.add(targetSrc);
                        LogUtils.e("src and target same endPlace id:"+targetSrc.id);
                    }
                }
            }
            if (sameList!=null&&sameList.size()>0){
                srcList.removeAll(sameList);
            }

        }

        return srcList;
    }
    /**
     * Matches on level_one_id with Integer.equals, not on id. The argument's level_one_id must be
     * non-null whenever the list is non-empty; entries with a null level_one_id never match.
     */
    public static boolean isContains(List<CyleraPlace> places,CyleraPlace place){

        if (places!=null&&places.size()>0) {
            for (CyleraPlace p: places){
                if (place.level_one_id.equals(p.level_one_id)){
                    return  true;
                }
            }

        }
        return false;
    }
    /**
     * Membership against the stored list uses CyleraPlace.equals.
     */
    public static boolean isContains(CyleraPlace place){
        List<CyleraPlace> places = getPlaces();
        if (places!=null&&places.size()>0) {
            for (CyleraPlace p: places){
                if (p.equals(place)) return  true;
            }

        }
        return false;
    }
    /**
     * Removes every entry that shares the argument's level_one_id, so a whole level-one group goes
     * at once. Matches are collected first and removed after the loop, so the list is not changed
     * during iteration. Each entry's level_one_id must be non-null.
     */
    public static void removePlace(List<CyleraPlace> places,CyleraPlace place){

        if (places!=null&&places.size()>0) {
            List<CyleraPlace> removeList = new ArrayList<>();
            for (CyleraPlace p: places){
                if (p.level_one_id.equals(place.level_one_id)){
                    removeList.add(p);
                }
            }
            places.removeAll(removeList);

        }
    }
    /**
     * Uses exact == on both coordinates, so a coordinate that was rounded or parsed differently
     * finds nothing; returns the first match.
     */
    public static CyleraPlace getPlaceByLatLng(double lat,double lng){

        List<CyleraPlace> places = getPlaces();
        for (CyleraPlace place:places){
            if (place.lat == lat&&place.lng == lng) return place;
        }


        return null;
    }
}
