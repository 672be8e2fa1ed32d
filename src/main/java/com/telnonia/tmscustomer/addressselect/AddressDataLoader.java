package com.telnonia.tmscustomer.addressselect;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the region data bundled as an asset (add_city.json).
 */
public class AddressDataLoader {

    /**
     * The whole asset file as a String; what was read so far (possibly "") when reading fails.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader and the asset stream, also when open or readLine
        // throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets '\n', so a file with no final newline gains one.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // The error is only printed, so callers get partial or empty text, never an exception.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
