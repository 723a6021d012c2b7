/*
 * Saves one diary entry in a Room database built on the Robolectric application and reads it back.
 * Main-thread queries are allowed so the insert and the read run synchronously inside the test.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.valrebex.app.Database.AppDatabase;
import com.valrebex.app.Database.DiaryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void entrySavedAndReadBack() {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "test-db")
                .allowMainThreadQueries().build();
        DiaryEntry entry = new DiaryEntry();
        entry.setDescription("dear diary");
        entry.setDate(new Date(1000L));
        // The extra image paths must come back as an equal list in the same order, not just the
        // scalar fields.
        entry.setExtraImageUrl(new ArrayList<>(Arrays.asList("a.png", "b.png")));
        db.diaryEntryDao().insert(entry);
        DiaryEntry read = db.diaryEntryDao().getAll().get(0);
        assertEquals("dear diary", read.getDescription());
        assertEquals(1000L, read.getDate().getTime());
        assertEquals(Arrays.asList("a.png", "b.png"), read.getExtraImageUrl());
    }
}
