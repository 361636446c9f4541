// Stand-in for androidx.room's Room entry point: Room.databaseBuilder(context, Database.class, name).build().
package androidx.room;

import android.content.Context;

public final class Room {
    private Room() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // Unlike Room, which rejects an empty name, this stub builds with any name it is given.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
