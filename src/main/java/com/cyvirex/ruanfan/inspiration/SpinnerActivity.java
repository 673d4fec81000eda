/*
 * Shows a pick list built from the Spinner entries in the "data" extra, titled by the request code
 * in the "code" extra. onCreate reads both extras before assignViews, which builds the display
 * list, sets the title and wires the taps. For MONTH or HOUSES a tap opens a detail screen and
 * finishes this one; for any other code it hands the picked entry and its id back to the caller.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.design.HousesInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpinnerActivity extends BaseActivity {

    private ListView lvSpinner;
    private TextView tvSpinnerTitle;
    /**
     * Request code from the caller; 0 when the extra is absent, which matches no case in the title
     * switch, so the title keeps its layout text.
     */
    private int flag;
    private static final int FIND = 1001;
    private static final int STYLE = 1002;
    private static final int AREA = 1003;
    private static final int MONTH = 1004;
    private static final int HOUSES = 1005;
    private SpinnerAdapter adapter;
    private List<Spinner> list = new ArrayList<>();
    /**
     * Source entries from the caller; list is built from it one for one in the same order, so a
     * single position indexes both.
     */
    private List<Spinner> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_window_spinner);

        flag = getIntent().getIntExtra("code", 0);
        // Must be present, because initList reads list2.size() straight away.
        list2 = (List<Spinner>) getIntent().getSerializableExtra("data");
        assignViews();
    }

    private void assignViews() {
        // Runs before the adapter is created so the adapter starts with the filled display list.
        initList();
        tvSpinnerTitle = (TextView) findViewById(R.id.tv_spinner_title);
        lvSpinner = (ListView) findViewById(R.id.lv_spinner);
        tvSpinnerTitle.setOnClickListener(this);

        switch (flag) {
            case FIND:
                tvSpinnerTitle.setText("发现");
                break;
            case STYLE:
                tvSpinnerTitle.setText("风格");
                break;
            case AREA:
                tvSpinnerTitle.setText("区域");
                break;
            case MONTH:
                tvSpinnerTitle.setText("月份");
                break;
            case HOUSES:
                tvSpinnerTitle.setText("楼盘");
                break;
        }

        adapter = new SpinnerAdapter(this, list);
        lvSpinner.setAdapter(adapter);
        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag == MONTH) {
                    Intent magzIntent = new Intent(SpinnerActivity.this, MagzInfoActivity.class);
                    // The id comes from the source entry, not the display copy, because the
                    // display copies carry only a name and a flag.
                    magzIntent.putExtra("OBJECT_ID", list2.get(position).id);
                    SpinnerActivity.this.startActivity(magzIntent);
                    SpinnerActivity.this.finish();
                } else if (flag == HOUSES) {
                    Intent magzIntent = new Intent(SpinnerActivity.this, HousesInfoActivity.class);
                    magzIntent.putExtra("data",list2.get(position).lpList);
                    SpinnerActivity.this.startActivity(magzIntent);
                    SpinnerActivity.this.finish();
                } else {
                    // Returns both the display entry and the source id, with RESULT_OK, which the
                    // caller checks for.
                    Intent i = new Intent();
                    // The two lists share positions, so tapping row 2 returns list[2] together
                    // with list2[2].id.
                    i.putExtra("data", (Serializable) list.get(position));
                    i.putExtra("id", list2.get(position).id);
                    setResult(RESULT_OK, i);
                    onBackPressed();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing screen slides out to the right; the title tap and the
        // result path both close through here and get the same animation.
        overridePendingTransition(R.anim.alpha_enter, R.anim.out_to_right);
    }

    private void initList() {
        // Cleared first so a second call does not duplicate rows.
        list.clear();
        String check = "";
        for (int i = 0; i < list2.size(); i++) {
            // An entry is flagged true only when its name equals check; every other entry is added
            // unflagged.
            if (list2.get(i).name.equals(check)) {
                list.add(new Spinner(list2.get(i).name, true));
            } else {
                list.add(new Spinner(list2.get(i).name, false));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_spinner_title:
                // Tapping the title closes the picker without setting a result.
                onBackPressed();
                break;
        }
    }
}
