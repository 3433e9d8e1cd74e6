package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cylera.sdkosp.tool.CyleraPlaceUtil;

/**
 * Place level index.
 * Place is a virtual area that combined by sub places.
 * In different levels,one place means different area.<br>
 * For example,'Jewel' is a place in place level,there are features include in 'Jewel' place, such as water fall,banks and so on.
 * But place can be combined together,such as various place in retail place.<br>
 * And when in next level place,one place also have major place attributes, such as gps location,name,thumbnail.<br>
 * pre-selected filter from facility
 *
 */
public class CyleraIndex implements Parcelable {

    /**
     * main pre-selected filter,such as food, retail, etc
     */
    private String category;

    /**
     * level one place index,nullable
     */
    private String levelOneId;

    /**
     * level two place index,nullable
     */
    private String levelTwoId;

    /**
     * All three fields stay null until set.
     */
    public CyleraIndex() {

    }

    /**
     * Fields are read in the order writeToParcel writes them: category, levelOneId, levelTwoId.
     */
    protected CyleraIndex(Parcel in) {
        this.category = in.readString();
        this.levelOneId = in.readString();
        this.levelTwoId = in.readString();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLevelOneId() {
        return levelOneId;
    }

    public void setLevelOneId(String levelOneId) {
        this.levelOneId = levelOneId;
    }

    public String getLevelTwoId() {
        return levelTwoId;
    }

    public void setLevelTwoId(String levelTwoId) {
        this.levelTwoId = levelTwoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor.
        dest.writeString(this.category);
        dest.writeString(this.levelOneId);
        dest.writeString(this.levelTwoId);
    }

    public static final Creator<CyleraIndex> CREATOR = new Creator<CyleraIndex>() {
        @Override
        public CyleraIndex createFromParcel(Parcel source) {
            return new CyleraIndex(source);
        }

        @Override
        public CyleraIndex[] newArray(int size) {
            return new CyleraIndex[size];
        }
    };

    /**
     * get Place by {@link CyleraIndex}
     *
     * @return {@link sg.cylera.sdkosp.sdk.model.CyleraPlace}
     */
    public CyleraPlace getPlace() {
        // Matches on this index as a whole, so a null levelTwoId takes part in the lookup as it
        // stands.
        CyleraPlace place = CyleraPlaceUtil.getPlacesByIndexExactly(this);
        return place;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null".
        return "category:" + category + "\nlevelOneId:" + levelOneId + "\nlevelTwoId:" + levelTwoId;
    }
}
