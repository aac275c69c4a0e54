/*
 * Checks how the clinic list adapter fills a row from a Hospital parsed from JSON. Office hours
 * are split before a parenthesised note, city, state and zip are joined into one line, and the
 * distance is converted to miles. Views for missing fields are hidden.
 */
package com.galroren.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galroren.R;
import com.galroren.model.pojo.Hospital;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClinicListAdapterTest {

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void rowsHideEmptyFieldsAndShowHoursBeforeTheirNotes() throws Exception {
        ArrayList<Hospital> clinics = new ArrayList<>();
        clinics.add(new Hospital(new JSONObject("{\"clinic_name\":\"Northside\",\"office_hours\":\"8am-8pm (Closed holidays)\","
                + "\"city\":\"Springfield\",\"state\":\"IL\",\"zip\":\"62701\",\"distance\":5000}")));
        clinics.add(new Hospital(new JSONObject("{\"address_line_1\":\"1 Elm St\",\"phone_number\":\"217-555-0101\"}")));
        ClinicListAdapter adapter = new ClinicListAdapter(RuntimeEnvironment.getApplication(), clinics);

        View first = adapter.getView(0, null, null);
        assertEquals("8am-8pm ", view(first, R.id.time_details).getText().toString());
        assertEquals("Springfield, IL 62701", view(first, R.id.address_line2).getText().toString());
        assertEquals("3.11 miles", view(first, R.id.distance).getText().toString());
        assertEquals(View.GONE, view(first, R.id.address_line1).getVisibility());
        assertEquals(View.GONE, view(first, R.id.contact_details_TV).getVisibility());

        // The recycled row shows the fields the first row hid, and hides the ones it showed.
        View second = adapter.getView(1, first, null);
        assertEquals(View.GONE, view(second, R.id.clinic_name_TV).getVisibility());
        assertEquals(View.GONE, view(second, R.id.time_details).getVisibility());
        assertEquals(View.VISIBLE, view(second, R.id.address_line1).getVisibility());
        // A missing distance leaves the text empty instead of showing zero miles.
        assertEquals("", view(second, R.id.distance).getText().toString());
        assertEquals("217-555-0101", view(second, R.id.contact_details_TV).getText().toString());
    }
}
