/*
 * Handles taps on one opportunity's item grid within a list of opportunities, toggling the tapped
 * item's isselect flag and its cell style. The constructor fixes three values: the outer index
 * that picks the opportunity, the choice type ("0" single, "1" multiple) and a mode. The tap's own
 * position then picks the item within that opportunity. In single-choice mode, a new selection
 * clears the previous one, either through the TextView the application remembers (mode 1) or by
 * finding the previous cell in the grid. Mode 1 also keeps the application's old opportunity list
 * in step.
 */
package com.talvovio.aijiawang.xiaokong.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;

import java.util.List;

public class OpportGridClickListener implements AdapterView.OnItemClickListener {
	
	private List<OpportunityInfo> opports;
	private int position;
	private String type;
	private MyApplication application;
	private int mode;
	/**
	 * This outer position is separate from the item position that onItemClick receives; the two
	 * together reach one item.
	 */
	public OpportGridClickListener(int mode ,String type,int position,List<OpportunityInfo> opports, MyApplication application) {
		this.type = type;
		this.position = position;
		this.opports = opports;
		this.application = application;
		this.mode = mode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView name = (TextView) ((ViewGroup) view).getChildAt(0);
		// this.position picks the opportunity and the parameter position picks the item; for
		// example, the fifth cell of the third grid is opports[2].items[4].
		if(opports.get(this.position).getOpportItems().get(position).getIsselect().equals("0")){
			switch (type) {
			case "0":
				// Mode 1 relies on the application already holding the previously selected name
				// view. That view is unstyled and replaced by the tapped one before the old item's
				// flag is cleared.
				if (mode == 1) {
					TextView cn = application.getOpportItemName();
					cn.setBackgroundResource(R.drawable.opportgriditem);
					cn.setTextColor(application.getResources().getColor(R.color.qianhei));
					application.setOpportItemName(name);
					List<OpportunityItem> opportItems = opports.get(this.position).getOpportItems();
					for(int i=0;i<opportItems.size();i++){
						if (opportItems.get(i).getIsselect().equals("1")) {
							opports.get(OpportGridClickListener.this.position).getOpportItems().get(i).setIsselect("0");
							break;
						}
					}
				}else {
					// Other modes find the previously selected cell in the grid itself, so no
					// TextView has to be remembered.
					GridView modelGridView=(GridView)parent;
					List<OpportunityItem> opportItems = opports.get(this.position).getOpportItems();
					for(int i=0;i<opportItems.size();i++){
						if (opportItems.get(i).getIsselect().equals("1")) {
							opports.get(OpportGridClickListener.this.position).getOpportItems().get(i).setIsselect("0");
							// Grid children are matched by item index offset by the first visible
							// position, because GridView recycles the views of rows that scroll off.
							View child = modelGridView.getChildAt(i - modelGridView.getFirstVisiblePosition());
							if (child != null) {
								// The name view is found here by id, while the tapped cell's name
								// is taken as its first child.
								TextView t=(TextView) ((ViewGroup) child).findViewById(R.id.opportItemName);
								t.setBackgroundResource(R.drawable.opportgriditem);
								t.setTextColor(application.getResources().getColor(R.color.qianhei));
							}
							break;
						}
					}
				}
				name.setBackgroundResource(R.drawable.opportgriditemclick);
				name.setTextColor(application.getResources().getColor(R.color.white));
				break;
			case "1":
				name.setBackgroundResource(R.drawable.opportgriditemsclick);
				name.setTextColor(application.getResources().getColor(R.color.white));
				break;
			default:
				break;
			}
			opports.get(this.position).getOpportItems().get(position).setIsselect("1");
			// In mode 1 the same item in the application's old opportunity list is also marked
			// selected, so both lists show the new choice.
			if (mode == 1 && application.getOldOpports() != null) {
				application.getOldOpports().get(this.position).getOpportItems().get(position).setIsselect("1");
			}
		}else {
			switch (type) {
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
			opports.get(this.position).getOpportItems().get(position).setIsselect("0");
			// On deselect in mode 1, the old list reference is replaced by the current list
			// instead of being updated item by item.
			if (mode==1 && application.getOldOpports() != null) {
				application.setOldOpports(opports);
			}
		}
		
	}

}
