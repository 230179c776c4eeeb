/*
 * A single test adds persons whose names start with a digit or a Latin letter to the store. It
 * opens the contacts tab from the main screen and reads every name from the list adapter in order.
 * The test checks the order of the names and that tapping a letter in the index scrolls the list
 * to that letter's group.
 */
package com.dravevel;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.MainActivity;
import com.dravevel.entity.Contact;
import com.dravevel.fragment.ContactFragment;
import com.dravevel.scenic.zjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;

/** The contacts tab: sorted by pinyin, other names last, a letter index (area B). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void contactsSortByPinyinWithOtherNamesLastAndALetterScrollsToItsGroup() throws Exception {
        TestEnv.signIn("lina");
        Store store = TestEnv.server().store();
        // These names test the rule that names not starting with a Chinese character or a letter
        // go to the end.
        for (String name : new String[]{"110指挥中心", "amy", "1号岗亭", "2号岗亭", "3号岗亭", "4号岗亭", "5号岗亭", "6号岗亭"}) {
            JSONObject person = new JSONObject();
            person.put("name", name);
            // Each person carries only a name, which is all the sorting reads.
            store.add("persons", person);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the radio button switches the main screen to the contacts tab.
        main.findViewById(R.id.contactRB).performClick();
        // The contacts fragment is the third of the main screen's fragments.
        View view = ((ContactFragment) main.getFragments().get(2)).getView();
        final ListView contacts = (ListView) view.findViewById(R.id.contactLV);
        // The adapter is set only once the contacts have loaded.
        await(() -> contacts.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            names.add(((Contact) contacts.getAdapter().getItem(i)).getName());
        }
        // "amy" sorts with the pinyin initials, under A, ahead of the Chinese names. The digit-led
        // names come last in plain string order, so "110指挥中心" comes before "1号岗亭" because '1'
        // sorts below '号'.
        assertEquals(Arrays.asList("amy", "陈静", "李娜", "刘洋", "王强", "张伟", "赵敏",
                "110指挥中心", "1号岗亭", "2号岗亭", "3号岗亭", "4号岗亭", "5号岗亭", "6号岗亭"), names);

        ((ListView) view.findViewById(R.id.letterLV)).performItemClick(null, 'W' - 'A', 0);
        await(() -> contacts.getFirstVisiblePosition() == 4);
    }
}
