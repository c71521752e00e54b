/*
 * Shows a bottom-anchored list of seven fixed payout channels, with the one matching the caller's
 * current choice pre-checked, and reports the tapped name through a callback. Show builds a fresh
 * dialog on each call. The constructor seeds the list and its check flags, and onBindView connects
 * the list to a recycler adapter. Tapping an item closes the dialog, fires the callback and moves
 * the check mark.
 */
package com.obnoria.communityshop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.entity.BankEntity;

import java.util.ArrayList;
import java.util.List;

public class BankDialog extends QyBaseDialog {
    /**
     * Built anew for each dialog instance, so check marks never carry over between Show calls.
     */
    private List<BankEntity> list;
    private CallBackListener mCallBackListener;

    public BankDialog(Context context, String bankName, CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.bank_dialog_layout);
        this.mCallBackListener = callBackListener;
        list = new ArrayList<>();
        list.add(new BankEntity("支付宝", false));
        list.add(new BankEntity("工商银行", false));
        list.add(new BankEntity("农业银行", false));
        list.add(new BankEntity("招商银行", false));
        list.add(new BankEntity("建设银行", false));
        list.add(new BankEntity("中国银行", false));
        list.add(new BankEntity("交通银行", false));
        // The match is an exact equals comparison, and only the first matching row is checked. A
        // null, empty or unknown name leaves every row unchecked. For example, "招商银行" checks index
        // 3.
        if (!TextUtils.isEmpty(bankName)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBankName().equals(bankName)) {
                    list.get(i).setCheck(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        MyRecyclerView rvContent = (MyRecyclerView) holder.getView(R.id.rvContent);
        QyRecyclerviewAdapter<BankEntity> adapter = new QyRecyclerviewAdapter<>(context, R.layout.bank_item_layout);
        rvContent.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<BankEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder itemHolder, final BankEntity bean, final int position) {
                CheckedTextView textView = itemHolder.getView(R.id.tvContent);
                textView.setChecked(bean.isCheck());
                itemHolder.setText(R.id.tvContent, bean.getBankName());
                // The divider under the last row is hidden but keeps its space (INVISIBLE rather
                // than GONE). With seven entries, only position 6 hides it.
                if (position == list.size() - 1) {
                    itemHolder.setVisibility(R.id.vLine, View.INVISIBLE);
                } else {
                    itemHolder.setVisibility(R.id.vLine, View.VISIBLE);
                }

                itemHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first, then the tapped name is reported, then the
                        // check flags move.
                        dismiss();
                        mCallBackListener.click(bean.getBankName());
                        updateStatus(position);
                    }
                });
            }

            // Sets the flag on the tapped row only and clears all the others, then refreshes every
            // row so each CheckedTextView redraws. Tapping position 2 leaves exactly position 2
            // checked, whatever was checked before.
            private void updateStatus(int position) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i == position) {
                        adapter.getData().get(i).setCheck(true);
                    } else {
                        adapter.getData().get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the dialog with the current selection and pins it to the bottom of the screen before
     * showing it.
     */
    public static void Show(Context context, String bankName, CallBackListener callBackListener) {
        BankDialog bankDialog = new BankDialog(context, bankName, callBackListener);
        bankDialog.setGravity(Gravity.BOTTOM);
        bankDialog.show();
    }

    public interface CallBackListener {
        void click(String bankName);
    }
}
