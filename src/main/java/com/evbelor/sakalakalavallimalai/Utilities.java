package com.evbelor.sakalakalavallimalai;

/**
 * Utilities
 */
public class Utilities {
    /*
    Function to convert milliseconds time to Timer Format
    Hours:Minutes:Seconds
    */
    public String milliSecondsToTimer(long milliseconds) {
        // Hours appear only when nonzero and minutes are unpadded: 65 000 ms gives "1:05", 3 725
        // 000 ms gives "1:2:05".
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) finalTimerString = hours + ":";
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;// return timer string
        return finalTimerString;
    }
    /*
    Function to get Progress percentage
    @param currentDuration
    @param totalDuration
    */

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // Both values are cut to whole seconds: 30 500 of 120 900 ms gives 30/120 = 25. A total
        // under one second divides by zero, and intValue then returns 0 or Integer.MAX_VALUE.
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
// calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100; // return percentage
        return percentage.intValue();
    }

    /*Function to change progress to timer
        @param progress - progress value
        @param totalDuration
        returns current duration in milliseconds
    */

    public int progressToTimer(int progress, int totalDuration) {
        // Convert millisecond to seconds
        int currentDuration = 0;
        // Result is whole seconds in milliseconds: progress 25 of 120 900 ms gives 120 s, then 30
        // s, so 30 000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration); // return current durationin milliseconds
        return currentDuration * 1000;
    }
}
