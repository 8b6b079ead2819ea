/*
 * Handles taps on the grid of opportunity items in the selection dialog. Each tap toggles the
 * item's isselect flag between "0" and "1" in the list held by the application's opportunity
 * holder, and restyles the tapped cell to match. The choice type read from that holder sets the
 * mode. "0" keeps one selection by clearing the previous item and the TextViews the application
 * remembers, while "1" lets several items stay selected. A deselect that would leave nothing
 * selected is refused with a toast.
 */
package com.talvovio.aijiawang.xiaokong.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;

import java.util.ArrayList;
import java.util.List;

public class OpportChoiceListener implements AdapterView.OnItemClickListener{
	
	private MyApplication application;
	public OpportChoiceListener(MyApplication application){
		this.application = application;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cell's first child is taken as the name TextView, so the item layout must keep it at
		// index 0.
		TextView name = (TextView) ((ViewGroup) view).getChildAt(0);
		// The grid position indexes the holder's item list directly, so the adapter must show
		// items in that list's order.
		if (application.getOpportApplication().getOpportItems().get(position).getIsselect().equals("0")) {
			switch (application.getOpportApplication().getChoicetype()) {
			case "0":
				List<OpportunityItem> opports = application.getOpportApplication().getOpportItems();
				// Only the first selected item is cleared; for example, with item 2 selected and
				// item 5 tapped, item 2 becomes "0" here and item 5 becomes "1" after the switch.
				for(int i=0;i<opports.size();i++){
					if (opports.get(i).getIsselect().equals("1")) {
						application.getOpportApplication().getOpportItems().get(i).setIsselect("0");
						break;
					}
				}
				name.setBackgroundResource(R.drawable.opportgriditemclick);
				name.setTextColor(application.getResources().getColor(R.color.white));
				// Name views remembered by the application are unstyled and the list is replaced
				// with an empty one. Then the single remembered view is unstyled and swapped for
				// the tapped one, so the next tap can reset it.
				if (application.getOpportItemNames().size() != 0) {
					for (TextView n : application.getOpportItemNames()) {
						n.setBackgroundResource(R.drawable.opportgriditem);
						n.setTextColor(application.getResources().getColor(R.color.qianhei));
					}
					application.setOpportItemNames(new ArrayList<TextView>());
				}
				if(application.getOpportItemName()!=null){
					application.getOpportItemName().setBackgroundResource(R.drawable.opportgriditem);
					application.getOpportItemName().setTextColor(application.getResources().getColor(R.color.qianhei));
				}
				application.setOpportItemName(name);
				break;
			case "1":
				name.setBackgroundResource(R.drawable.opportgriditemsclick);
				name.setTextColor(application.getResources().getColor(R.color.white));
				break;
			default:
				break;
			}
			// The flag is set after the switch, so the item is marked selected for every choice
			// type, including unknown ones.
			application.getOpportApplication().getOpportItems().get(position).setIsselect("1");
		}else {
			// Counts selected items. If d is 1, the tapped item is the only selection, so it stays
			// selected and a toast saying one choice must remain is shown.
			int d=0;
			for (int j = 0; j < application.getOpportApplication().getOpportItems().size(); j++) {
				if(application.getOpportApplication().getOpportItems().get(j).getIsselect().equals("1")){
					d++;
				}
			}
			if(d>1){
				switch (application.getOpportApplication().getChoicetype()) {
				case "0":
					name.setBackgroundResource(R.drawable.opportgriditem);
					name.setTextColor(application.getResources().getColor(R.color.qianhei));
					break;
				case "1":
					name.setBackgroundResource(R.drawable.opportgriditems);
					name.setTextColor(application.getResources().getColor(R.color.qianhei));
					break;
				default:
					break;
				}
				application.getOpportApplication().getOpportItems().get(position).setIsselect("0");
			}else{
				Toast.makeText(application, "必须保留一项选择", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

}
