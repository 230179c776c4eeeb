/*
 * Shows a phone-book list fetched from the server with an A to Z index column beside it. initView
 * builds the letter list and starts the request; the response is sorted by sortContact, which
 * stores a pinyin key on each contact, and that key drives both the ordering and the letter jump.
 * The adapter is created only after data arrives, on the UI thread.
 */
package com.dravevel.fragment;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravevel.activity.SmartApplication;
import com.dravevel.adapter.ContactAdapter;
import com.dravevel.android.Config;
import com.dravevel.entity.Contact;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.LogUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class ContactFragment extends BaseV4Fragment {
    @BindView(R.id.headerBackIV)
    ImageView headerBackIV;
    @BindView(R.id.headerRightIV)
    ImageView headerRightIV;
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.letterLV)
    ListView letterLV;
    @BindView(R.id.contactLV)
    ListView contactLV;
    /**
     * Shared by the request callback, which clears, fills and sorts it, by the adapter and by the
     * letter listener.
     */
    private List<Contact> contacts;
    private ContactAdapter contactAdapter;

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.contact_fragment_layout, null);
    }

    @Override
    public void initView(View view) {
        headerBackIV.setVisibility(View.INVISIBLE);
        headerTitleTV.setText("通讯录");
        headerRightIV.setVisibility(View.INVISIBLE);
        final List<String> letters = new ArrayList<>();
        contacts = new ArrayList<>();

        // Character codes 65 through 90 are 'A' to 'Z'; "#" is appended last for names that start
        // with no letter.
        for (int i = 65; i <= 90; i++) {
            char c = (char) i;
            letters.add(c + "");
        }
        letters.add("#");

        ArrayAdapter<String> letterAdapter = new ArrayAdapter<>(getActivity(), R.layout.letter_item, letters);
        letterLV.setAdapter(letterAdapter);
        letterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping "#" does nothing; a letter scrolls to the first contact whose key starts
                // with it, and a letter with no match leaves the list where it is.
                if (!"#".equals(letters.get(position))) {
                    char c = letters.get(position).charAt(0);
                    for (int i = 0; i < contacts.size(); i++) {
                        // Relies on every contact having a non-empty key, which sortContact sets;
                        // before the response arrives, contacts is empty and the loop does
                        // nothing.
                        char c1 = contacts.get(i).getNamePinyin().charAt(0);
                        if (c == c1) {
                            contactLV.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });

        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(Config.BASE_URL + "rest/appcommon/getScenicPerson", "GET", new NetCallback(Contact.class) {
            @Override
            public void onResponse(HttpResultBean data) {
                contacts.clear();
                // A null list leaves contacts empty and no adapter is set.
                List<Contact> list = data.getDatas();
                if (list != null) {
                    contacts.addAll(list);
                    sortContact(contacts);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contactAdapter = new ContactAdapter(getActivity(), R.layout.contact_item, contacts);
                            contactLV.setAdapter(contactAdapter);
                        }
                    });
                }
            }
        }, new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int type) {
                LogUtils.i("type===" + type + "msg == " + msg);
            }
        }, getActivity()) {
            @Override
            public ContentValues getRequestValues() {
                // Only the login user's vcode is sent with this GET.
                values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                return values;
            }
        });
    }

    // 将联系人按照拼音进行排序
    private void sortContact(List<Contact> contacts) {

        // Builds the key by replacing each Chinese character with its pinyin and keeping all other
        // characters; an empty name would make the charAt(0) checks below throw.
        for (Contact contact : contacts) {
            String name = contact.getName();
            String namePinyin = "";
            for (int i = 0; i < name.length(); i++) {
                char hanzi = contact.getName().charAt(i);
                if (Pinyin.isChinese(hanzi)) {
                    namePinyin += Pinyin.toPinyin(hanzi);
                } else {
                    namePinyin += hanzi;
                }
            }

            String pattern = "[A-Z]";
            String patternsmall = "[a-z]";

            boolean isMatch = Pattern.matches(pattern, "" + namePinyin.charAt(0));
            boolean isMatchs = Pattern.matches(patternsmall, "" + namePinyin
                    .charAt(0));

            // Keys that start with an uppercase letter stay as built; keys starting with neither
            // case of letter get a "#" prefix, so "3rd" becomes "#3rd".
            if (!isMatch) {
                if (!isMatchs) {
                    namePinyin = "#" + namePinyin;
                } else {
                    // A lowercase start swaps the case of every character: codes 97 and up are
                    // uppercased and lower ones lowercased, so "alice" becomes "ALICE" and "aB"
                    // becomes "Ab".
                    StringBuffer s1 = new StringBuffer();
                    char[] c = namePinyin.toCharArray();
                    for (int i = 0; i < namePinyin.length(); i++) {
                        if (c[i] >= 97) {
                            s1.append(("" + c[i]).toUpperCase());
                        } else {
                            s1.append(("" + c[i]).toLowerCase());
                        }
                    }
                    namePinyin = s1.toString();
                }

            }
            contact.setNamePinyin(namePinyin);
        }

        // Collections.sort is stable, so contacts with the same first letter, and all "#"
        // contacts, keep the order the server sent.
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact o1, Contact o2) {
                int r = 1;
                String pattern = "[A-Z]";
                String s1 = o1.getNamePinyin().charAt(0) + "";
                String s2 = o2.getNamePinyin().charAt(0) + "";
                boolean isMatch = Pattern.matches(pattern, s1);
                boolean isMatch2 = Pattern.matches(pattern, s2);
                // 非字母开头的联系人排在最后
                if (isMatch && isMatch2) {
                    // Only the first character is compared, so "ZHANG" and "ZHAO" count as equal.
                    r = s1.compareTo(s2);
                } else if (isMatch) {
                    // Letter keys sort before non-letter keys; r keeps its initial 1 when only the
                    // second key is a letter, and two non-letter keys compare equal.
                    r = -1;
                } else if (!isMatch2) {
                    r = 0;
                }
                return r;
            }
        });
        LogUtils.i("orderdContacts===" + contacts);
    }
}
