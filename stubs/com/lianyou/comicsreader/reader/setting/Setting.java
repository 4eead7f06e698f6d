// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: the reading direction and mode.
package com.lianyou.comicsreader.reader.setting;

public class Setting {
    private final Habit habit;
    private final ReaderMode readerMode;

    Setting(Habit habit, ReaderMode readerMode) {
        this.habit = habit;
        this.readerMode = readerMode;
    }

    public Habit getHabit() {
        return habit;
    }

    public ReaderMode getReaderMode() {
        return readerMode;
    }

    public static class Builder {
        private Habit habit = Habit.RIGHT_HABIT;
        private ReaderMode readerMode = ReaderMode.MODE_VIEWPAGER;

        public Builder setHabit(Habit habit) {
            this.habit = habit;
            return this;
        }

        public Builder setReaderMode(ReaderMode readerMode) {
            this.readerMode = readerMode;
            return this;
        }

        public Setting build() {
            return new Setting(habit, readerMode);
        }
    }
}
