/*
 * Keeps a driver's profile in three mutable parts: personal info, an optional car and a work
 * profile. Each part has its own copy method, and Profile.copy calls them to build a new tree,
 * keeping a missing car missing. Strings and photo byte arrays are shared between original and
 * copy, while the car's option list is duplicated.
 */
package dispatch;

import java.util.ArrayList;
import java.util.List;

/** A driver's profile as the dispatch server keeps it: personal details, the car and the work profile. */
public final class Profile {
    /**
     * Starts as an empty UserInfo, so info is not null unless a caller sets it so.
     */
    public UserInfo info = new UserInfo();
    /**
     * Null means no car; unlike info and work it has no starting value.
     */
    public Car car;
    public WorkProfile work = new WorkProfile();

    public Profile copy() {
        Profile copy = new Profile();
        copy.info = info.copy();
        // The null check is needed because car, unlike the other two parts, starts as null.
        copy.car = car == null ? null : car.copy();
        copy.work = work.copy();
        return copy;
    }

    public static final class UserInfo {
        public String name;
        public String phone;
        public String emergencyPhone;
        public String email;
        public String license;
        public byte[] photo;

        public UserInfo copy() {
            UserInfo copy = new UserInfo();
            copy.name = name;
            copy.phone = phone;
            copy.emergencyPhone = emergencyPhone;
            copy.email = email;
            copy.license = license;
            // The same array, not a copy: writing into its bytes changes both profiles' photo.
            copy.photo = photo;
            return copy;
        }
    }

    public static final class Car {
        public String model;
        public String color;
        public int year;
        public String plate;
        public String label;
        public int passengers;
        public List<String> options = new ArrayList<>();
        public byte[] photo;

        public Car copy() {
            Car copy = new Car();
            copy.model = model;
            copy.color = color;
            copy.year = year;
            copy.plate = plate;
            copy.label = label;
            copy.passengers = passengers;
            // A new list holding the same strings, so adding or removing options on the copy
            // leaves the original's list unchanged.
            copy.options = new ArrayList<>(options);
            copy.photo = photo;
            return copy;
        }
    }

    public static final class WorkProfile {
        public String driverName;
        public String license;
        public byte[] avatar;

        public WorkProfile copy() {
            WorkProfile copy = new WorkProfile();
            copy.driverName = driverName;
            copy.license = license;
            // Shares the avatar array, as UserInfo.copy shares its photo.
            copy.avatar = avatar;
            return copy;
        }
    }
}
