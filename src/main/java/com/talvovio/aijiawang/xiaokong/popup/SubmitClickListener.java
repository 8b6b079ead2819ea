/*
 * Commits the dialog's choices. The holder's item list is given to the opportunity at the given
 * position, and the selected names are joined into the dialog's selectedText and shown in the
 * result view. Only then is the dialog closed and its holder cleared. That order matters because
 * dismissAndClear sets to null the holder that the loop reads.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class SubmitClickListener implements View.OnClickListener {

	final OpportSelectDialog dialog;
	private final MyApplication application;
	private final int position;
	private final TextView resultView;

	SubmitClickListener(OpportSelectDialog dialog, MyApplication application,
			int position, TextView resultView) {
		this.dialog = dialog;
		this.application = application;
		this.position = position;
		this.resultView = resultView;
	}

	@Override
	public void onClick(View view) {
		// The holder's list is handed to the opportunity first; the loop below still reads its
		// flags from the holder.
		application.getNewOpports().get(position)
				.setOpportItems(application.getOpportApplication().getOpportItems());
		// Items are visited in list order, so the text follows grid order; for example, selecting
		// items A and C gives "A  C  ", with a trailing two spaces.
		for (int j = 0; j < application.getOpportApplication().getOpportItems().size(); j++) {
			if (application.getOpportApplication().getOpportItems().get(j).getIsselect().equals("1")) {
				// For the "其它" (other) item, the user's typed text is shown in place of the item
				// name; when nothing was typed, the name is kept and the opportunity's other text is
				// stored as empty.
				if (application.getOpportApplication().getOpportItems().get(j).getName().equals("其它")) {
					if (dialog.otherInput.getText().toString() == null
							|| dialog.otherInput.getText().toString().equals("")) {
						dialog.selectedText = dialog.selectedText
								+ application.getOpportApplication().getOpportItems().get(j).getName()+ "  ";
						application.getNewOpports().get(position).setOther("");
					}else {
						dialog.selectedText = dialog.selectedText
								+ dialog.otherInput.getText().toString() + "  ";
						application.getNewOpports().get(position).setOther(dialog.otherInput.getText().toString());
					}
				}else {
					dialog.selectedText = dialog.selectedText
							+ application.getOpportApplication().getOpportItems().get(j).getName() + "  ";
				}
			}
		}
		resultView.setText(dialog.selectedText);
		dialog.dismissAndClear(application);
	}
}
