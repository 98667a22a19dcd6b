/*
 * Fragment for one recharge tab, either phone bill or data flow, chosen by the type argument. The
 * user types or picks a phone number. Once it has 11 digits, the fragment requests recharge info
 * for that number and type. bindInfo then fills the grid with denominations or flow goods and
 * restores a selected sku. The number, the chosen item and selection changes are pushed to the
 * hosting RechargeableCardActivity. The listener classes in this package read and write its
 * package-private fields (mPhone, contactName, selectedItem, the adapters) and call its final
 * helpers, so those fields are state shared among them.
 */
package com.calmebex.market.account.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.KeyboardUtils;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.account.adapter.RechargeableCardAdapter;
import com.calmebex.market.account.adapter.RechargeableGoodsAdapter;
import com.calmebex.market.account.api.OrderApi;
import com.calmebex.market.account.bean.NetRechargeableInfo;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.storage.bean.TBRechargeableCard;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.lang.reflect.Field;
import java.util.List;

public class RechargeableCardContentFragment extends BaseFragment {
    /**
     * The argument keys below are this class name plus a suffix.
     */
    public static final String TAG = RechargeableCardContentFragment.class.getName();

    public static final String EXTRA_TYPE = TAG + "type";
    public static final String EXTRA_PHONE = TAG + "phone";

    //选择联系人的请求码
    public static final int REQUEST_CODE_PICK_CONTACT = 1;

    /**
     * These values are stored in mType and passed on to requestInfo and onItemSelected; any other
     * type makes reloadByType request nothing.
     */
    public static final int TYPE_PHONE_BILL = 1;
    public static final int TYPE_FLOW = 2;

    //更新号码区域的消息
    public static final int MSG_UPDATE_AREA = 1001;

    //手机号码输入框
    @ViewInject(R.id.et_phone_no)
    EditText phoneEdit;
    //选择联系人或清空号码的按钮
    @ViewInject(R.id.iv_phone_opera)
    ImageView operaIcon;
    //号码所在区域
    @ViewInject(R.id.tv_phone_area)
    private TextView areaText;
    /**
     * Holds either denominationAdapter or flowAdapter, depending on mType; bindInfo sets its
     * height from the item count.
     */
    @ViewInject(R.id.prlv_content)
    private GridView denominationGrid;
    @ViewInject(R.id.ll_remark)
    private LinearLayout remarkLayout;
    @ViewInject(R.id.tv_remark_title)
    private TextView remarkTitle;
    @ViewInject(R.id.tv_remark_content)
    private TextView remarkContent;
    /**
     * Hidden by reloadByType before each request.
     */
    @ViewInject(R.id.lv_history_phone)
    private ListView historyList;
    /**
     * Visible while the number is not 11 digits, as set in setPhone.
     */
    @ViewInject(R.id.ll_not_click)
    private LinearLayout noClickHint;


    /**
     * The item currently chosen. bindInfo sets it from the default sku, and
     * DenominationClickListener and FlowItemClickListener set it on tap.
     */
    NetRechargeableInfo.Item selectedItem;
    RechargeableCardAdapter denominationAdapter;
    RechargeableGoodsAdapter flowAdapter;
    private HistoryPhoneAdapter historyAdapter;
    /**
     * A one-shot sku to select on the next bindInfo. bindInfo resets it to "" after reporting it,
     * so onHiddenChanged normally passes "".
     */
    private String selectedSku;

    private int mType;

    /**
     * The region text from the last response, shown after contactName by updateArea.
     */
    private String phoneArea;
    /**
     * Written by ContactNameLoader, by the contact-picker result and by reset.
     */
    String contactName;

    RechargeableCardActivity rechargeActivity;

    /**
     * Holds digits only when set through normalizePhone. The arguments and updatePhoneAndSku store
     * the value exactly as given.
     */
    String mPhone;
    /**
     * Set only by updatePhoneAndSku. bindInfo passes its negation as the last onItemSelected
     * argument.
     */
    private boolean keepSelection = false;

    /**
     * exInitBundle reads these arguments back; a missing type falls back to TYPE_PHONE_BILL.
     */
    public static RechargeableCardContentFragment newInstance(String phone, int type) {
        RechargeableCardContentFragment fragment = new RechargeableCardContentFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new NoNetworkRefreshListener(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_rechargeable_card_content;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        Bundle args = getArguments();
        if (args != null) {
            // mPhone may stay null when no phone was passed.
            mType = args.getInt(EXTRA_TYPE, TYPE_PHONE_BILL);
            mPhone = args.getString(EXTRA_PHONE);
        }
        // Outside RechargeableCardActivity, rechargeActivity stays null. onHiddenChanged checks
        // for that, but exInitView, bindInfo and setPhone call it directly.
        if (mActivity instanceof RechargeableCardActivity) {
            rechargeActivity = (RechargeableCardActivity) mActivity;
        }
    }

    @Override
    protected void exInitView(View fragment) {
        super.exInitView(fragment);
        hideFNNavigationBar();
        rechargeActivity.showPayBar();
        // Passing null still makes the view clickable, so while this overlay is visible it absorbs
        // taps on whatever lies beneath it.
        noClickHint.setOnClickListener(null);
        phoneEdit.setOnClickListener(new PhoneEditClickListener(this));
        // Because the watcher is registered here, every later setText from showPhone also runs it.
        // That normalizes mPhone and, at 11 digits, reloads data and looks up the contact name.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        operaIcon.setOnClickListener(new ContactPickClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        //传参进来的号码为空
        if (StringHelper.getInstance().isEmpty(mPhone)) {
            //请求
            reloadByType(mPhone, true);
        } else {
            // showPhone's setText runs the watcher, which issues the request once the passed
            // number has 11 digits.
            showPhone(mPhone);
        }
    }

    @Override
    protected void exMessage(int message, Message msg) {
        super.exMessage(message, msg);
        switch (message) {
            // Posted by ContactNameLoader after it has stored contactName.
            case MSG_UPDATE_AREA:
                updateArea(contactName, phoneArea);
                break;
        }
    }

    @Override
    public void onDetach() {
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection before the superclass detach. If the field cannot be found or set, detach
            // throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again, it resends the number and the last selected item to the
        // activity and puts focus back in the phone field.
        if (!hidden && rechargeActivity != null) {
            setPhone(mPhone);
            //再回调一次选中项
            rechargeActivity.onItemSelected(selectedItem, mType, selectedSku, false);
            phoneEdit.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PICK_CONTACT:
                // A cancelled pick usually delivers null data, and this case skips it.
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        ContentResolver contentResolver = mActivity.getContentResolver();
                        // The picked URI points at a contacts row. Phone's DISPLAY_NAME,
                        // HAS_PHONE_NUMBER and _ID use the same column names, so they read that
                        // contact's name, flag and id.
                        Cursor cursor = contentResolver.query(uri, null, null, null, null);

                        if (cursor != null) {
                            String phone = "";
                            String name = "";
                            cursor.moveToFirst();

                            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                            int phoneCount = cursor.getInt(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                            // A nonzero value means the contact has at least one number; otherwise
                            // phone and name stay "".
                            if (phoneCount > 0) {
                                //has_phone_number	当前联系人的电话号码数量
                                String contactId = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                                name = cursor.getString(nameIndex);

                                // Queries every phone row belonging to that contact id.
                                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactId}, null);
                                if (phones.moveToFirst()) {
                                    while (!phones.isAfterLast()) {
                                        int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                        int type = phones.getInt(phones
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                                        // Only TYPE_MOBILE rows are used. With several mobile
                                        // numbers, the last one in cursor order wins; with none,
                                        // phone stays "".
                                        switch (type) {
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                                //取得手机号码
                                                phone = phones.getString(index);
                                                break;
                                            default:
                                                break;
                                        }
                                        phones.moveToNext();
                                    }
                                    if (!phones.isClosed()) {
                                        phones.close();
                                    }
                                }
                            }

                            // A hyphenated or spaced number such as "138-1234-5678" is stored as
                            // "13812345678".
                            mPhone = normalizePhone(phone);
                            contactName = name;

                            // showPhone's setText runs the watcher. At 11 digits the watcher
                            // reloads data and starts a name lookup that writes contactName again.
                            // updateArea shows the picked name together with the area already
                            // stored.
                            showPhone(mPhone);
                            updateArea(contactName, phoneArea);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Forces a new request for the current number and type.
     */
    public void refresh() {
        reloadByType(mPhone, true);
    }

    /**
     * 根据号码&金额信息更新
     *
     * @param phone
     * @param skuId
     * @param keep
     */
    public void updatePhoneAndSku(String phone, String skuId, boolean keep) {
        // Stored before the reload so that bindInfo uses this sku as the selection for the
        // incoming response.
        this.selectedSku = skuId;
        this.mPhone = phone;
        this.keepSelection = keep;
        //不论传递进来的是什么，都让数据刷新
        reloadByType(mPhone, true);
    }

    /**
     * 根据类型更新
     *
     * @param phone
     */
    final void reloadByType(String phone, boolean update) {
        // With update true it always requests. With false it requests only when the field mPhone,
        // not the phone argument, is empty.
        if (StringHelper.getInstance().isEmpty(mPhone) || update) {
            historyList.setVisibility(View.GONE);
            switch (mType) {
                case TYPE_PHONE_BILL:
                    requestInfo(phone, TYPE_PHONE_BILL);
                    break;
                case TYPE_FLOW:
                    requestInfo(phone, TYPE_FLOW);
                    break;
            }
        }
    }

    private void requestInfo(String phone, int type) {
        // RechargeInfoCallback dismisses this dialog on both success and error.
        LoadingDialog.show(mActivity);

        OrderApi.getInstance().requestRechargeInfo(phone, type, new RechargeInfoCallback(this));

    }

    /**
     * 绑定数据
     *
     * @param item
     */
    final void bindInfo(NetRechargeableInfo item) {
        // A null item or an empty list returns before any UI change, and selectedSku is kept for
        // the next response.
        if (StringHelper.getInstance().isNull(item)
                || StringHelper.getInstance().isEmpty(item.list)) {
            return;
        }
        //返回的号码信息
        if (!StringHelper.getInstance().isEmpty(item.moblie)) {
            // mPhone may be null here, so the comparison starts from the returned number.
            if (!item.moblie.equals(mPhone)) {
                // The server's number replaces the local one. The redisplay goes through the text
                // watcher, which requests again if the number has 11 digits.
                mPhone = item.moblie;
                showPhone(mPhone);
            }
        }
        //返回的号码的地区
        if (!StringHelper.getInstance().isEmpty(item.moblieArea)) {
            // The area label is redrawn with whatever contactName currently holds.
            phoneArea = item.moblieArea;
            updateArea(contactName, phoneArea);
        }

        //说明
        if (!StringHelper.getInstance().isEmpty(item.tips)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkContent.setText(item.tips);
        }

        // helpUrl is handed to the activity through a different setter for each type.
        if (!StringHelper.getInstance().isEmpty(item.helpUrl)) {
            switch (mType) {
                case TYPE_PHONE_BILL:
                    rechargeActivity.setSelectedSkuId(item.helpUrl);
                    break;
                case TYPE_FLOW:
                    rechargeActivity.setSelectedGoodsName(item.helpUrl);
                    break;
            }
        }

        //未指定选中的sku时沿用当前adapter的选中项
        if (Utils.isEmpty(selectedSku)) {
            switch (mType) {
                case TYPE_PHONE_BILL:
                    if (denominationAdapter != null) {
                        selectedSku = denominationAdapter.getSelectedSkuId();
                    }
                    break;
                case TYPE_FLOW:
                    if (flowAdapter != null) {
                        selectedSku = flowAdapter.getSelectedSkuId();
                    }
                    break;
            }
        }

        // Priority for the selection is: the sku from updatePhoneAndSku, then the previous
        // adapter's selection, then the response's own defaultSelected.
        if (!StringHelper.getInstance().isEmpty(selectedSku)) {
            item.defaultSelected = selectedSku;
        }

        //初始化
        switch (mType) {
            case TYPE_PHONE_BILL:
                // A new adapter and a new click listener are created for every response, so any
                // earlier adapter's state is dropped.
                denominationAdapter = new RechargeableCardAdapter(mActivity, item.list);
                denominationGrid.setAdapter(denominationAdapter);
                //设置默认选中
                denominationAdapter.setSelectedSkuId(item.defaultSelected);
                //item点击事件
                denominationAdapter.setItemClickListener(new DenominationClickListener(this));
                selectedItem = denominationAdapter.findItemBySkuId(item.defaultSelected);
                break;
            case TYPE_FLOW:
                // Here the selection is set before the data, while the phone-bill branch passes
                // the list in the constructor.
                flowAdapter = new RechargeableGoodsAdapter(mActivity);
                denominationGrid.setAdapter(flowAdapter);
                //设置默认选中
                flowAdapter.setSelectedSkuId(item.defaultSelected);

                flowAdapter.setData(item.list);
                flowAdapter.setItemClickListener(new FlowItemClickListener(this));
                selectedItem = flowAdapter.findItemBySkuId(item.defaultSelected);
                break;
        }
        // selectedItem is whatever findItemBySkuId returns for the default sku.
        rechargeActivity.onItemSelected(selectedItem
                , mType
                , selectedSku, !keepSelection);
        // Cleared so that the sku is applied only once.
        selectedSku = "";

        //动态设置高度
        float count = denominationGrid.getAdapter().getCount();
        // The number of rows is count / 3 rounded down, plus one, at 56dp each: 7 items give 3
        // rows, 6 items also give 3, and 0 items give 1.
        int lineCount = (int) (count / 3) + 1;

        ViewGroup.LayoutParams layoutParams = denominationGrid.getLayoutParams();
        layoutParams.height = lineCount * BooleanParser.getInstance().dip2px(mContext, 56.0F);
        denominationGrid.setLayoutParams(layoutParams);
        denominationGrid.requestLayout();
    }

    /**
     * 隐藏地区
     *
     * @param num
     */
    final void hideArea(String num) {
        // Only the label is cleared; contactName and phoneArea keep their values for the next
        // updateArea call.
        areaText.setVisibility(View.GONE);
        areaText.setText("");
    }

    /**
     * 展示电话号码
     *
     * @param num
     */
    private void showPhone(String num) {
        // setText runs PhoneTextWatcher, which normalizes mPhone and may trigger a reload.
        phoneEdit.setText(formatPhone(num));
        phoneEdit.setSelection(phoneEdit.getText().toString().length());
        setPhone(num);
    }

    /**
     * 设置电话
     */
    public void setPhone(String num) {
        // Accepts spaced or hyphenated text; the check below counts digits only.
        num = normalizePhone(num);

        if (StringHelper.getInstance().isEmpty(num)
                || num.length() != 11) {
            noClickHint.setVisibility(View.VISIBLE);
        } else {
            noClickHint.setVisibility(View.GONE);
        }
        // The activity always receives the stripped form, or "" for empty input.
        rechargeActivity.setPhone(num);
    }

    /**
     * 更新联系人姓名&区域
     */
    private void updateArea(String mobileOpera, String mobileArea) {
        // Rebuilds the label from scratch on every call, so when both values are empty it ends up
        // hidden.
        areaText.setVisibility(View.GONE);
        areaText.setText("");

        if (!StringHelper.getInstance().isEmpty(mobileOpera)) {
            String backwardText = "";
            // Names longer than 5 characters are cut, so "Christopher" shows as "Chris..."; the
            // area is then appended after one space.
            if (mobileOpera.length() > 5) {
                backwardText = mobileOpera.substring(0, 5) + "...";
            } else {
                backwardText = mobileOpera;
            }
            areaText.setVisibility(View.VISIBLE);
            areaText.setText(backwardText);
        }

        // With no name, the area is shown alone with no leading space.
        if (!StringHelper.getInstance().isEmpty(mobileArea)) {
            areaText.setVisibility(View.VISIBLE);
            String tempStr = areaText.getText().toString();
            areaText.setText(tempStr +
                    (StringHelper.getInstance().isEmpty(tempStr) ? "" : " ") + mobileArea);
        }
    }

    /**
     * 重置操作
     */
    final void reset() {
        // Clears the number, name, area and both adapters' selection, then empties the field. The
        // watcher that setText runs hides the area again.
        mPhone = "";
        contactName = "";
        phoneArea = "";
        if (denominationAdapter != null) {
            denominationAdapter.setSelectedSkuId("");
        }
        if (flowAdapter != null) {
            flowAdapter.setSelectedSkuId("");
        }
        showPhone(mPhone);
        updateArea(contactName, phoneArea);

        //弹起键盘
        KeyboardUtils.getInstance().showSoftInput(mActivity, phoneEdit);
    }

    /**
     * 中划线&空格替换掉
     *
     * @param phone
     * @return
     */
    final String normalizePhone(String phone) {
        // For example, "138-1234 5678" becomes "13812345678".
        if (StringHelper.getInstance().isEmpty(phone)) {
            return "";
        }
        return phone.replace(" ", "").replace("-", "");
    }

    /**
     * 格式化电话，格式为“138 9999 9999”
     *
     * @param num
     * @return
     */
    final String formatPhone(String num) {
        // Worked example: "13812345678" gives "138 " with index 3, then "1234 " with index 7. The
        // loop stops because 11 is not less than 11, and the tail "5678" is appended, giving "138
        // 1234 5678".
        if (StringHelper.getInstance().isEmpty(num)) {
            return "";
        }
        num = normalizePhone(num);
        int index = 0;
        String formatted = "";
        // Three digits or fewer come back unspaced, so "138" stays "138", while "1381" becomes
        // "138 1".
        if (3 >= num.length()) {
            formatted = "";
            index = 0;
        } else {
            formatted = num.substring(0, 3) + " ";
            index = 3;
        }
        // Strict less-than keeps the last group of up to 4 digits for the final append, so no
        // trailing space is added.
        while ((index + 4) < num.length()) {
            formatted += num.substring(index, index + 4) + " ";
            index += 4;
        }
        formatted += num.substring(index, num.length());

        return formatted;
    }

    /**
     * 寻找联系人姓名
     *
     * @param num
     * @return
     */
    final String findContactName(String num) {
        // Scans every row of Phone.CONTENT_URI. It returns the name of the first row whose
        // normalized NUMBER equals num. Failing that, it checks that contact's mobile rows through
        // a second query. num must be non-null, because num.equals is called on it.
        String result = "";
        try {
            ContentResolver resolver = mActivity.getContentResolver();
            Cursor cursor = resolver.query(Phone.CONTENT_URI, null, null, null, null);

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                int contactIdIndex = cursor.getColumnIndex(Phone._ID);
                int phoneIndex = cursor.getColumnIndex(Phone.NUMBER);

                String contactId = cursor.getString(contactIdIndex);
                String phone = cursor.getString(phoneIndex);

                phone = normalizePhone(phone);
                // The direct match needs no further query and returns right away.
                if (num.equals(phone)) {
                    return name;
                }

                // For each row that did not match, all phone rows of its contact are queried
                // again, so the cost grows with the product of row counts.
                Cursor phones = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);

                boolean find = false;
                if (phones.moveToFirst()) {
                    while (!phones.isAfterLast()) {

                        int index = phones.getColumnIndex(Phone.NUMBER);
                        int type = phones.getInt(phones.getColumnIndex(Phone.TYPE));

                        // Only mobile-type numbers can match in this inner pass.
                        switch (type) {
                            case Phone.TYPE_MOBILE:
                                phone = normalizePhone(phones.getString(index));
                                if (num.equals(phone)) {
                                    find = true;
                                    result = name;
                                }
                                break;

                            default:
                                break;
                        }
                        phones.moveToNext();
                    }

                    if (!phones.isClosed()) {
                        phones.close();
                    }
                }
                if (find) {
                    return result;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. result is still "" unless a match had already been
            // recorded.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断读取联系人权限
     *
     * @return
     */
    final boolean hasContactPermission() {
        // This only checks the permission; nothing here requests it, and when it is denied the
        // caller shows a toast instead.
        PackageManager pm = AppInfo.getInstance().getPackageManager(mContext);

        return (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.READ_CONTACTS,
                AppInfo.getInstance().getPackageName(mContext)));
    }

    /**
     * 历史选择号码模块
     */
    class HistoryPhoneAdapter extends BaseAdapter {
        /**
         * Lets code that holds this adapter reach the fragment.
         */
        final RechargeableCardContentFragment fragment = RechargeableCardContentFragment.this;
        private LayoutInflater mInflater;//动态布局映射
        private Context mContext;
        List<TBRechargeableCard> cards;

        @SuppressWarnings("unchecked")
        public HistoryPhoneAdapter(Context context, List cards) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            // The list is stored by reference, so clear and setData change the caller's list in
            // place.
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. Inflating with a null parent drops the layout params of the item
            // layout's root.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_rechargeable_history_phone, null);
            }
            TextView phone = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_phone_no);
            TextView name = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_phone_user);
            ImageView close = (ImageView) ResourceUtils.getInstance().findView(convertView, R.id.tv_close);
            TBRechargeableCard item = cards.get(position);
            // A null entry leaves the reused row with its previous text and listeners.
            if (item != null) {
                phone.setText(item.getPhoneNo());
                name.setText(item.getUserName());
                close.setOnClickListener(new CardDeleteClickListener(this, item));
                convertView.setOnClickListener(new CardSelectClickListener(this, item));
            }
            return convertView;
        }

        public void clear() {
            cards.clear();
            notifyDataSetChanged();
        }

        public void setData(List<TBRechargeableCard> cards) {
            // Appends rather than replaces. Empty input changes nothing and does not notify.
            if (!StringHelper.getInstance().isEmpty(cards)) {
                this.cards.addAll(cards);
                notifyDataSetChanged();
            }
        }
    }

}
