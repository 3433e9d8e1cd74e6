/*
 * Models one routed leg of a trip as a route type, a MetaBean with travel metadata and
 * public-transport segments, and a list of PathsBean geometries. Each PathsBean carries
 * step-by-step InstructionsBean entries and a PointsBean of coordinates. Every class here is a
 * public-field Parcelable whose Parcel constructor reads fields in the order its writeToParcel
 * writes them. Nested types are written inside their parent's stream through writeParcelable or
 * writeTypedList. Rebuilding goes top-down through each CREATOR: CyleraRoute reads its MetaBean
 * and PathsBean list, and each PathsBean reads its PointsBean and instructions.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CyleraRoute implements Parcelable {
    /**
     * Route kind codes 1, 2 and 3. routeType is parcelled as a plain int, with no check that it
     * holds one of these.
     */
    public static final int ROUTE_WALK = 1;
    public static final int ROUTE_TRANSPORT = 2;
    public static final int ROUTE_GRAB = 3;
    public int routeType;
    public MetaBean meta;
    public List<PathsBean> paths;

    public CyleraRoute() {
    }

    /**
     * Route-wide metadata. Booleans travel as one byte, 1 for true and 0 for false, and any
     * non-zero byte reads back as true.
     */
    public static class MetaBean implements Parcelable {
        public String format;
        public boolean points_encoded;
        public String weighting;
        public String vehicle;
        public boolean suggested;
        public long queue_time;
        public List<String> point;
        public long next_arriving_time;
        public List<TransportationsBean> transportations;
        public String steet_name;

        /**
         * These accessors read and write the same public steet_name field that callers can also
         * reach directly.
         */
        public String getSteet_name() {
            return steet_name;
        }

        public void setSteet_name(String steet_name) {
            this.steet_name = steet_name;
        }

        /**
         * One public-transport segment between two named stops. All eight fields are strings or
         * primitives, and they are parcelled in declaration order.
         */
        public static class TransportationsBean implements Parcelable {
            public String start_stop_name;
            public double start_stop_latitude;
            public double start_stop_longitude;
            public String end_stop_name;
            public double end_stop_latitude;
            public double end_stop_longitude;
            public int number_of_stops;
            public int routeNumbers;

            public TransportationsBean() {
            }

            /**
             * Reads in writeToParcel order: name, latitude and longitude for each stop, then the
             * two ints.
             */
            protected TransportationsBean(Parcel in) {
                start_stop_name = in.readString();
                start_stop_latitude = in.readDouble();
                start_stop_longitude = in.readDouble();
                end_stop_name = in.readString();
                end_stop_latitude = in.readDouble();
                end_stop_longitude = in.readDouble();
                number_of_stops = in.readInt();
                routeNumbers = in.readInt();
            }

            /**
             * Needed by createTypedArrayList in MetaBean to rebuild each segment.
             */
            public static final Creator<TransportationsBean> CREATOR = new Creator<TransportationsBean>() {
                @Override
                public TransportationsBean createFromParcel(Parcel in) {
                    return new TransportationsBean(in);
                }

                @Override
                public TransportationsBean[] newArray(int size) {
                    return new TransportationsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(start_stop_name);
                dest.writeDouble(start_stop_latitude);
                dest.writeDouble(start_stop_longitude);
                dest.writeString(end_stop_name);
                dest.writeDouble(end_stop_latitude);
                dest.writeDouble(end_stop_longitude);
                dest.writeInt(number_of_stops);
                dest.writeInt(routeNumbers);
            }
        }

        public MetaBean() {
        }

        /**
         * Mirrors writeToParcel step for step. A transportations or point list written as null
         * comes back null from createTypedArrayList or createStringArrayList.
         */
        protected MetaBean(Parcel in) {
            format = in.readString();
            points_encoded = in.readByte() != 0;
            weighting = in.readString();
            vehicle = in.readString();
            suggested = in.readByte() != 0;
            queue_time = in.readLong();
            point = in.createStringArrayList();
            next_arriving_time = in.readLong();
            transportations = in.createTypedArrayList(TransportationsBean.CREATOR);
            steet_name = in.readString();
        }

        /**
         * Found by readParcelable in CyleraRoute to rebuild meta.
         */
        public static final Creator<MetaBean> CREATOR = new Creator<MetaBean>() {
            @Override
            public MetaBean createFromParcel(Parcel in) {
                return new MetaBean(in);
            }

            @Override
            public MetaBean[] newArray(int size) {
                return new MetaBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * steet_name is written last because the reader also ends with it, which keeps the two
         * aligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(format);
            dest.writeByte((byte) (points_encoded ? 1 : 0));
            dest.writeString(weighting);
            dest.writeString(vehicle);
            dest.writeByte((byte) (suggested ? 1 : 0));
            dest.writeLong(queue_time);
            dest.writeStringList(point);
            dest.writeLong(next_arriving_time);
            dest.writeTypedList(transportations);
            dest.writeString(steet_name);
        }
    }

    /**
     * One computed path with descend and ascend counts, distance, weight, time, coordinate
     * geometry, turn instructions and a bbox of Doubles.
     */
    public static class PathsBean implements Parcelable {
        public int descend;
        public int ascend;
        public double distance;
        public double weight;
        public int time;
        public PointsBean points;
        public boolean points_encoded;

        public List<InstructionsBean> instructions;

        public List<Double> bbox;

        public PathsBean() {
        }

        /**
         * Path geometry as a type string plus a list of coordinate lists.
         */
        public static class PointsBean implements Parcelable {
            public String type;
            public List<List<Double>> coordinates;

            public PointsBean() {
            }

            /**
             * coordinates is created before readList fills it, so it is never null after
             * unparcelling, even when a null list was written. writeList writes each inner list
             * through writeValue, so the nested Double lists use Parcel's generic value encoding.
             */
            protected PointsBean(Parcel in) {
                type = in.readString();
                coordinates = new ArrayList<>();
                in.readList(coordinates, Double.class.getClassLoader());
            }

            /**
             * Used by readParcelable in PathsBean to rebuild the geometry.
             */
            public static final Creator<PointsBean> CREATOR = new Creator<PointsBean>() {
                @Override
                public PointsBean createFromParcel(Parcel in) {
                    return new PointsBean(in);
                }

                @Override
                public PointsBean[] newArray(int size) {
                    return new PointsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeList(coordinates);
            }
        }

        /**
         * One navigation step with first, last and next positions, distance, time, sign, bus flag,
         * route number, display text, street name and an interval list of Integers.
         */
        public static class InstructionsBean implements Parcelable {
            public double first_lat;
            public double distance;
            public boolean is_bus;
            public int route_number;
            public int sign;
            public double last_lon;
            public String text;
            public int time;
            public double first_lon;
            public double last_lat;
            public double next_lon;
            public double next_lat;
            public List<Integer> interval;
            public String street_name;

            public InstructionsBean() {
            }

            /**
             * Reads strictly in writeToParcel order. interval is created before readList, so it is
             * non-null afterwards even when null was written.
             */
            protected InstructionsBean(Parcel in) {
                first_lat = in.readDouble();
                distance = in.readDouble();
                is_bus = in.readByte() != 0;
                route_number = in.readInt();
                sign = in.readInt();
                last_lon = in.readDouble();
                text = in.readString();
                time = in.readInt();
                first_lon = in.readDouble();
                last_lat = in.readDouble();
                next_lon = in.readDouble();
                next_lat = in.readDouble();
                interval = new ArrayList<>();
                in.readList(interval, Integer.class.getClassLoader());
                street_name = in.readString();
            }

            /**
             * Builds a debug string by concatenation; text is wrapped in single quotes and
             * interval prints through List.toString.
             */
            @Override
            public String toString() {
                return "InstructionsBean{" +
                        "first_lat=" + first_lat +
                        ", distance=" + distance +
                        ", is_bus=" + is_bus +
                        ", route_number=" + route_number +
                        ", sign=" + sign +
                        ", last_lon=" + last_lon +
                        ", text='" + text + '\'' +
                        ", time=" + time +
                        ", first_lon=" + first_lon +
                        ", last_lat=" + last_lat +
                        ", interval=" + interval +
                        '}';
            }

            /**
             * Used by createTypedArrayList in PathsBean to rebuild each step.
             */
            public static final Creator<InstructionsBean> CREATOR = new Creator<InstructionsBean>() {
                @Override
                public InstructionsBean createFromParcel(Parcel in) {
                    return new InstructionsBean(in);
                }

                @Override
                public InstructionsBean[] newArray(int size) {
                    return new InstructionsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(first_lat);
                dest.writeDouble(distance);
                dest.writeByte((byte) (is_bus ? 1 : 0));
                dest.writeInt(route_number);
                dest.writeInt(sign);
                dest.writeDouble(last_lon);
                dest.writeString(text);
                dest.writeInt(time);
                dest.writeDouble(first_lon);
                dest.writeDouble(last_lat);
                dest.writeDouble(next_lon);
                dest.writeDouble(next_lat);
                dest.writeList(interval);
                dest.writeString(street_name);
            }
        }

        /**
         * Reads in writeToParcel order, which puts points_encoded ahead of points although points
         * is declared first, so keep that order on both sides. Like coordinates, bbox is created
         * before readList and is never null afterwards.
         */
        protected PathsBean(Parcel in) {
            descend = in.readInt();
            ascend = in.readInt();
            distance = in.readDouble();
            weight = in.readDouble();
            time = in.readInt();
            points_encoded = in.readByte() != 0;
            points = in.readParcelable(PointsBean.class.getClassLoader());
            instructions = in.createTypedArrayList(InstructionsBean.CREATOR);
            bbox = new ArrayList<>();
            in.readList(bbox, Double.class.getClassLoader());
        }

        /**
         * Used by createTypedArrayList in CyleraRoute to rebuild each path.
         */
        public static final Creator<PathsBean> CREATOR = new Creator<PathsBean>() {
            @Override
            public PathsBean createFromParcel(Parcel in) {
                return new PathsBean(in);
            }

            @Override
            public PathsBean[] newArray(int size) {
                return new PathsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * points may be null; writeParcelable records that, and readParcelable returns null for
         * it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(descend);
            dest.writeInt(ascend);
            dest.writeDouble(distance);
            dest.writeDouble(weight);
            dest.writeInt(time);
            dest.writeByte((byte) (points_encoded ? 1 : 0));
            dest.writeParcelable(points, flags);
            dest.writeTypedList(instructions);
            dest.writeList(bbox);
        }
    }

    /**
     * Reads routeType, then the MetaBean, then the paths list, the same order writeToParcel uses.
     */
    protected CyleraRoute(Parcel in) {
        routeType = in.readInt();
        meta = in.readParcelable(MetaBean.class.getClassLoader());
        paths = in.createTypedArrayList(PathsBean.CREATOR);
    }

    /**
     * CyleraPlanResult calls createTypedArrayList with this to rebuild its routes list.
     */
    public static final Creator<CyleraRoute> CREATOR = new Creator<CyleraRoute>() {
        @Override
        public CyleraRoute createFromParcel(Parcel in) {
            return new CyleraRoute(in);
        }

        @Override
        public CyleraRoute[] newArray(int size) {
            return new CyleraRoute[size];
        }
    };

    /**
     * Zero, because nothing in this tree holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(routeType);
        dest.writeParcelable(meta, flags);
        dest.writeTypedList(paths);
    }
}
