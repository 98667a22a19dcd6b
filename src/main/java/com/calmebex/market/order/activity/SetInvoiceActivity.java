/*
 * Shows the invoice options for an order and lets the user pick an invoice kind, a personal or
 * company title, the title text and an invoice content, in one of three modes taken from the
 * PAGE_TYPE extra. In set mode (0) the choice goes back to the calling screen as a result. In mend
 * mode (1) it is posted to the server for an existing order. View-only mode (2) only shows an
 * empty view. exInitBundle copies the extras into fields, exInitAfter preselects a kind radio and
 * asks the server for the invoice records, and onSuccess fills invoiceList and redraws the radios
 * and tips. onCheckedChanged, onClick and submitInvoice share invoiceKind, invoiceType,
 * invoiceName and invoiceContent, and each can overwrite what the others set.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.order.api.OrderInvoiceApi;
import com.calmebex.market.order.bean.InvoiceBean.InvoiceKind;
import com.calmebex.market.order.bean.InvoiceBean.InvoiceShop;
import com.calmebex.market.order.bean.InvoiceBean.InvoiceType;
import com.calmebex.market.order.bean.NetInvoices;
import com.calmebex.market.order.bean.NetInvoices.InvoiceContent;
import com.calmebex.market.order.bean.NetInvoicesResponse;
import com.calmebex.market.order.bean.RecordInvoice;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One listener instance serves both radio groups, the confirm and back buttons, and every network
 * callback, so the request id or view id decides each branch.
 */
public class SetInvoiceActivity extends FNBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ExNetIble {
	/**
	 * Intent extra key for the page mode; its values are PAGE_TYPE_SET, PAGE_TYPE_MEND and
	 * PAGE_TYPE_VIEW_ONLY.
	 */
	public static final String PAGE_TYPE = "page_type";

	@ViewInject(R.id.layout_set_invoice_remind)
	private LinearLayout remindLayout;

	@ViewInject(R.id.tv_set_invoice_remind)
	private TextView remindText;

	@ViewInject(R.id.rg_select_invoice_kind)
	private RadioGroup invoiceKindGroup;

	@ViewInject(R.id.rb_invoice_non)
	private RadioButton nonRadio;

	@ViewInject(R.id.rb_invoice_electronic)
	private RadioButton electronicRadio;

	@ViewInject(R.id.rb_invoice_paper)
	private RadioButton paperRadio;

	@ViewInject(R.id.rb_invoice_value_added_tax)
	private RadioButton vatRadio;

	@ViewInject(R.id.tv_invoice_title)
	private TextView titleLabel;

	@ViewInject(R.id.layout_invoice_title)
	private LinearLayout titleLayout;

	@ViewInject(R.id.layout_title_type)
	private LinearLayout titleTypeLayout;

	@ViewInject(R.id.rg_select_invoice_title)
	private RadioGroup titleTypeGroup;

	@ViewInject(R.id.rb_invoice_title_company)
	private RadioButton companyRadio;

	@ViewInject(R.id.et_invoice_title)
	ClearEditText titleEdit;

	@ViewInject(R.id.tv_tip)
	private TextView tipText;

	@ViewInject(R.id.v_content)
	private View contentDivider;

	@ViewInject(R.id.rg_select_invoice_content)
	private RadioGroup contentGroup;

	@ViewInject(R.id.tv_set_invoice_tip)
	private TextView vatTipText;

	@ViewInject(R.id.btn_set_invoice_ok)
	private TextView okButton;

	@ViewInject(R.id.rl_empty)
	private View emptyView;

	@ViewInject(R.id.content)
	private ScrollView scrollView;

	/**
	 * Read from the intent twice, in initFNNavigationBar and in exInitBundle, with 0 (set mode)
	 * when the extra is absent.
	 */
	private int pageType;
	/**
	 * Order and address fields are only filled when startForNeedInvoice opens mend mode;
	 * submitInvoice passes them unchanged to updateInvoiceInfo.
	 */
	private String orderId;
	private String mName;
	private String zip;
	private String province;
	private String city;
	private String area;
	private String address;
	private String cpSeq;


	/**
	 * Stays null until the record request succeeds. With 4 entries the code reads index 0 as none,
	 * 1 as electronic, 2 as paper and 3 as VAT; with any other size it reads each kind one index
	 * lower and has no entry for none.
	 */
	private List<RecordInvoice> invoiceList = null;

	/**
	 * These three defaults last only until exInitBundle, which replaces them with the intent
	 * extras even when an extra is missing, so they can become null.
	 */
	private InvoiceKind invoiceKind = InvoiceKind.ELECTRONIC;

	private InvoiceType invoiceType = InvoiceType.PERSON;

	private InvoiceShop invoiceShop = InvoiceShop.NONSHOP;

	/**
	 * Display name of the chosen kind, returned under KEY_INVOICE_KIND_NAME; set from invoiceList
	 * when it holds enough entries, otherwise from a fixed label.
	 */
	private String invoiceName = "";

	/**
	 * Starts as the passed-in title and is replaced by the trimmed text of titleEdit when the user
	 * confirms.
	 */
	private String invoiceTitle = "";

	/**
	 * Holds the type tag of the chosen content radio; renderInvoiceContents uses the incoming
	 * value to preselect a matching radio.
	 */
	private String invoiceContent = "";

	/**
	 * Worked out from invoiceShop in exInitAfter; it stays true when invoiceShop is null and picks
	 * the electronic label and ELECTRONIC versus NEED.
	 */
	private boolean isNonShop = true; // 是否是不索取型

	/**
	 * Request ids tell onInitNet and onSuccess which of the three posts a response belongs to.
	 */
	private static final int REQUEST_INVOICE_RECORD = 1;

	private static final int REQUEST_FILTER_TITLE = 2;

	private static final int REQUEST_MAKE_INVOICE = 3;

	public static final int PAGE_TYPE_SET = 0;

	public static final int PAGE_TYPE_MEND = 1;

	public static final int PAGE_TYPE_VIEW_ONLY = 2;


	/**
	 * Java class intersection: any run, including an empty one, of characters other than <, > and
	 * / that are word characters, whitespace, CJK ideographs or the listed CJK and full-width
	 * punctuation.
	 */
	public static final String VALID_TITLE_PATTERN = "[[^<>/]&&[\\w\\s\u4e00-\u9fbb\u3002\u3003\u3009-\u3012\uff02-\uff64\u2011-\u2016\u2019\u2020\u201d\u201e]]*";

	public static final String TAG = SetInvoiceActivity.class.getName();

	/**
	 * Every key is prefixed with the class name, and the same keys are used both for the extras
	 * that open the page and for the result it returns.
	 */
	public static final String KEY_INVOICE_SHOP = TAG + "invoice_shop";

	public static final String KEY_INVOICE_KIND = TAG + "invoice_kind";

	public static final String KEY_INVOICE_KIND_NAME = TAG
			+ "invoice_kind_name";

	public static final String KEY_INVOICE_TYPE = TAG + "invoice_type";

	public static final String KEY_TITLE = TAG + "title";

	public static final String KEY_INVOICE_CONTENT = TAG + "invoice_content";


	/**
	 * Attached to titleEdit in exInitView.
	 */
	TextWatcher textWatcher = new InvoiceTextWatcher(SetInvoiceActivity.this);

	/**
	 * Opens set mode with the caller's current choice. The title is stored as a Serializable, but
	 * exInitBundle reads it back with getStringExtra, which works because the stored object is a
	 * String.
	 */
	public static void startForInvoice(Activity activity, InvoiceShop shop,
									   InvoiceKind kind, InvoiceType type, String title, String content,String cpSeq,
									   int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SetInvoiceActivity.KEY_INVOICE_SHOP, shop);
		bundle.putSerializable(KEY_INVOICE_KIND, kind);
		bundle.putSerializable(KEY_INVOICE_TYPE, type);
		bundle.putString(KEY_INVOICE_CONTENT, content);
		bundle.putSerializable(KEY_TITLE, title);
		bundle.putInt(SetInvoiceActivity.PAGE_TYPE, 0);
		bundle.putString("cp_seq", cpSeq);
		ActivityNavigator.getInstance().startForResult(activity, SetInvoiceActivity.class, bundle,
				requestCode);
	}

	/**
	 * Opens with kind NEED and a personal title and no shop extra. If isDataOk is false it opens
	 * mend mode and carries the order id and address needed by submitInvoice; otherwise it opens
	 * view-only mode without them.
	 */
	public static void startForNeedInvoice(Activity activity,
										   boolean isDataOk, String title, String orderId, String name,
										   String zip, String province, String city, String area,
										   String address, String cpSeq,int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_INVOICE_KIND, InvoiceKind.NEED);
		bundle.putSerializable(KEY_INVOICE_TYPE, InvoiceType.PERSON);
		bundle.putSerializable(KEY_TITLE, title);
		if (!isDataOk) {
			bundle.putInt(SetInvoiceActivity.PAGE_TYPE, PAGE_TYPE_MEND);
			bundle.putString("orderId", orderId);
			bundle.putString("name", name);
			bundle.putString("zip", zip);
			bundle.putString("province", province);
			bundle.putString("city", city);
			bundle.putString("area", area);
			bundle.putString("address", address);
			bundle.putString("cp_seq", cpSeq);
		} else {
			bundle.putInt(PAGE_TYPE, PAGE_TYPE_VIEW_ONLY);
		}
		ActivityNavigator.getInstance().startForResult(activity, SetInvoiceActivity.class, bundle,
				requestCode);
	}

	@Override
	protected int exInitLayout() {
		return R.layout.activity_order_set_invoice;
	}

	/**
	 * Every field is assigned straight from the intent, so a missing extra yields null (or 0 for
	 * pageType) and not the field's default; startForNeedInvoice, for example, leaves invoiceShop
	 * null here.
	 */
	@Override
	protected void exInitBundle() {
		super.exInitBundle();
		initIble(this, null, null);

		Intent intent = getIntent();
		if (intent != null) {
			invoiceType = (InvoiceType) intent
					.getSerializableExtra(KEY_INVOICE_TYPE);
			invoiceKind = (InvoiceKind) intent
					.getSerializableExtra(KEY_INVOICE_KIND);
			invoiceShop = (InvoiceShop) intent
					.getSerializableExtra(KEY_INVOICE_SHOP);
			invoiceTitle = intent.getStringExtra(KEY_TITLE);
			invoiceContent = intent.getStringExtra(KEY_INVOICE_CONTENT);
			pageType = intent.getIntExtra(PAGE_TYPE, 0);
			orderId = intent.getStringExtra("orderId");
			mName = intent.getStringExtra("name");
			zip = intent.getStringExtra("zip");
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			area = intent.getStringExtra("area");
			address = intent.getStringExtra("address");
			cpSeq=intent.getStringExtra("cp_seq");
		}
	}

	/**
	 * The radio group listeners must be attached before exInitAfter calls check(), since the
	 * preselection relies on onCheckedChanged running.
	 */
	@Override
	protected void exInitView() {
		super.exInitView();

		invoiceKindGroup.setOnCheckedChangeListener(this);
		titleTypeGroup.setOnCheckedChangeListener(this);

		okButton.setOnClickListener(this);
		titleEdit.addTextChangedListener(textWatcher);

		Track track = new Track(2);
		track.setEventID("45");
		TrackUtils.onTrack(track);

	}

	/**
	 * Needs the fields from exInitBundle and the listeners from exInitView. It sets up the mode,
	 * derives isNonShop, preselects the kind radio and then loads the invoice records in set and
	 * mend modes.
	 */
	@Override
	protected void exInitAfter() {
		super.exInitAfter();

		switch (pageType) {
			case 0:
				getFNNavigationBar().getTitleView().setText(R.string.order_set_invoice_title);
				paperRadio.setVisibility(View.GONE);
				getFNNavigationBar().getTvRightDefault().setVisibility(View.VISIBLE);
				break;
			case 1:
				getFNNavigationBar().getTitleView().setText(R.string.order_mend_invoice_title);
				paperRadio.setVisibility(View.GONE);
				getFNNavigationBar().getTvRightDefault().setVisibility(View.VISIBLE);
				// Mend mode always works with the APPEND shop whatever the intent carried, which
				// also makes isNonShop false below.
				invoiceShop = InvoiceShop.APPEND;
				break;
			case 2:
				getFNNavigationBar().getTitleView().setText(R.string.order_mend_invoice_title);
				scrollView.setVisibility(View.GONE);
				okButton.setVisibility(View.GONE);
				getFNNavigationBar().getTvRightDefault().setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				break;
		}

		// A null shop leaves isNonShop at true, which happens in view-only mode opened by
		// startForNeedInvoice.
		if (invoiceShop != null)
			isNonShop = invoiceShop.equals(InvoiceShop.NONSHOP);

		// 非索取型，电子发票写死，索取型，电子发票标题=“索取发票”
		if (isNonShop) {
			electronicRadio.setText("电子发票");
		} else {
			electronicRadio.setText("索取发票");
		}

		// 根据传进来的发票种类，选择对应的radiobutton
		if (invoiceKind != null) {
			switch (invoiceKind) {
				case NONE:
					nonRadio.setVisibility(View.VISIBLE);
					invoiceKindGroup.check(R.id.rb_invoice_non);
					break;
				case NONE_MIX:
					nonRadio.setVisibility(View.VISIBLE);
					invoiceKindGroup.check(R.id.rb_invoice_non);
					if (invoiceTitle != null && !"个人".equals(invoiceTitle.trim())) {
						titleEdit.setText(invoiceTitle);
					}
					break;
				case ELECTRONIC:
				case NEED:
					invoiceKindGroup.check(R.id.rb_invoice_electronic);
					if (invoiceTitle != null && !"个人".equals(invoiceTitle.trim())) {
						titleEdit.setText(invoiceTitle);
					}
					break;
				case PAPER:
					invoiceKindGroup.check(R.id.rb_invoice_paper);
					switch (invoiceType) {
						case PERSON:
							titleTypeGroup.check(R.id.rb_invoice_title_personal);
							break;
						case FIRM:
							titleTypeGroup.check(R.id.rb_invoice_title_company);
							break;
					}

					if (invoiceTitle != null && !"个人".equals(invoiceTitle.trim())) {
						titleEdit.setText(invoiceTitle);
					}
					break;
				case VAT_0:
				case VAT_1:
					// onCheckedChanged sets invoiceKind to VAT_0 for the VAT radio, so the passed
					// kind is saved and restored; a VAT_1 input would otherwise come back as
					// VAT_0.
					InvoiceKind passedKind = invoiceKind;
					invoiceKindGroup.check(R.id.rb_invoice_value_added_tax);
					invoiceKind = passedKind;
					invoiceType = InvoiceType.PERSON;
					if (invoiceTitle != null) {
						titleEdit.setText(invoiceTitle);
					}
					break;
			}
		}

		// 设置模式，请求后台的发票记录
		if (pageType == 0) {
			LoadingDialog.show(mActivity);
			Map<String, String> params = OrderActionApi.getInstance()
					.buildInvoiceParams(invoiceShop.getVal(),cpSeq);
			requestPostByBody(
					EnvConfig.getNetConfig().wirelessAPI.invoiceGetrecordinvoice,
					params, REQUEST_INVOICE_RECORD, true,
					NetInvoicesResponse.class);
		}

		// 补录模式，请求后台的发票记录
		if (pageType == 1) {
			LoadingDialog.show(mActivity);
			Map<String, String> params = OrderActionApi.getInstance()
					.buildInvoiceParams("3",cpSeq);
			requestPostByBody(
								EnvConfig.getNetConfig().wirelessAPI.invoiceGetrecordinvoice,
								params, REQUEST_INVOICE_RECORD, true,
								NetInvoicesResponse.class);
		}

	}

	@Override
	public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
		super.initFNNavigationBar(fnNavigationBar);
		showFNNavigationBar();
		FNNavigationBar bar = fnNavigationBar;

		// Reads the mode directly from the intent and not from the field that exInitBundle fills.
		pageType = getIntent().getIntExtra(PAGE_TYPE, 0);

		// Both the left and the right bar views go to onClick, which tells them apart by the ids
		// tv_left and tv_default_right.
		bar.getLeftView().setOnClickListener(this);

		switch (pageType) {
			case 0:
				bar.setTitle(R.string.order_set_invoice_title);
				break;
			case 1:
				bar.setTitle(R.string.order_mend_invoice_title);
				break;
			case 2:
				bar.setTitle(R.string.order_mend_invoice_title);
				break;

		}

		bar.getTvRightDefault().setText(R.string.confirm);
		bar.getTvRightDefault().setTextSize(16);
		bar.getTvRightDefault()
				.setTextColor(getResources().getColor(R.color.app_color_primary));
		bar.getTvRightDefault().setOnClickListener(this);


		bar.getLine().setBackgroundColor(getResources().getColor(R.color.color_line));

	}

	@Override
	public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
		return new SetInvoiceOperaListener(SetInvoiceActivity.this);
	}

	/**
	 * Handles both radio groups, since their radio ids differ. A kind radio sets the visible
	 * fields, invoiceKind and invoiceName, and then checks a title type radio, which runs this
	 * method again for that radio.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			// 不索取
			case R.id.rb_invoice_non:
				// Only the MIX shop shows a title for "no invoice"; the other shops hide the whole
				// title area.
				if (invoiceShop == InvoiceShop.MIX) {
					titleLayout.setVisibility(View.VISIBLE);
					titleLabel.setText(R.string.order_invoice_title);
					titleTypeLayout.setVisibility(View.VISIBLE);
					contentDivider.setVisibility(View.VISIBLE);
					companyRadio.setVisibility(View.VISIBLE);
					switch (invoiceType) {
						case PERSON:
							titleTypeGroup.check(R.id.rb_invoice_title_personal);
							titleEdit.setHint(R.string.order_invoice_title_hit);
							break;
						case FIRM:
							titleTypeGroup.check(R.id.rb_invoice_title_company);
							titleEdit.setHint(R.string.order_invoice_add_value_title_hit);
							break;
						default: // 默认为个人
							titleTypeGroup.check(R.id.rb_invoice_title_personal);
							titleEdit.setHint(R.string.order_invoice_title_hit);
							break;
					}
				} else {
					titleLayout.setVisibility(View.GONE);
					contentDivider.setVisibility(View.GONE);
				}
				vatTipText.setVisibility(View.GONE);
				if (invoiceList != null && invoiceList.size() > 0) {
					tipText.setVisibility(View.VISIBLE);
					tipText.setText(Html.fromHtml(invoiceList.get(0).invoice_remark));
					invoiceName = invoiceList.get(0).invoice_name;
				} else {
					invoiceName = "不索取发票";
				}
				if (invoiceShop == InvoiceShop.MIX) {
					invoiceKind = InvoiceKind.NONE_MIX;
				} else {
					invoiceKind = InvoiceKind.NONE;
				}
				break;
			// 电子发票
			case R.id.rb_invoice_electronic:
				titleLayout.setVisibility(View.VISIBLE);
				titleLabel.setText(R.string.order_invoice_title);
				titleTypeLayout.setVisibility(View.VISIBLE);
				contentDivider.setVisibility(View.VISIBLE);
				companyRadio.setVisibility(View.VISIBLE);
				// Needs more than one record. Example: with 4 records the name and remark come
				// from index 1, with 3 records from index 0; with none the label follows
				// isNonShop.
				if (invoiceList != null && invoiceList.size() > 1) {
					tipText.setVisibility(View.VISIBLE);
					vatTipText.setVisibility(View.GONE);
					tipText.setText(Html
							.fromHtml(invoiceList.size() == 4 ? invoiceList.get(1).invoice_remark
									: invoiceList.get(0).invoice_remark));
					invoiceName = invoiceList.size() == 4 ? invoiceList.get(1).invoice_name
							: invoiceList.get(0).invoice_name;
				} else {
					if (isNonShop) {
						invoiceName = "电子发票";
					} else {
						invoiceName = "索取发票";
					}
				}
				switch (invoiceType) {
					case PERSON:
						titleTypeGroup.check(R.id.rb_invoice_title_personal);
						titleEdit.setHint(R.string.order_invoice_title_hit);
						break;
					case FIRM:
						titleTypeGroup.check(R.id.rb_invoice_title_company);
						titleEdit.setHint(R.string.order_invoice_add_value_title_hit);
						break;
					default: // 默认为个人
						titleTypeGroup.check(R.id.rb_invoice_title_personal);
						titleEdit.setHint(R.string.order_invoice_title_hit);
						break;
				}
				if (isNonShop) {
					invoiceKind = InvoiceKind.ELECTRONIC;
				} else {
					invoiceKind = InvoiceKind.NEED;
				}
				break;
			case R.id.rb_invoice_paper:
				titleLayout.setVisibility(View.VISIBLE);
				titleLabel.setText(R.string.order_invoice_title);
				titleTypeLayout.setVisibility(View.VISIBLE);
				titleEdit.setHint(R.string.order_invoice_title_hit);
				contentDivider.setVisibility(View.GONE);
				companyRadio.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.GONE);
				vatTipText.setVisibility(View.GONE);
				invoiceKind = InvoiceKind.PAPER;
				// With 4 records the name comes from index 2, with 3 records from index 1; below 3
				// records the fixed paper label is used. The paper radio never shows a remark.
				if (invoiceList != null && invoiceList.size() > 2) {
					invoiceName = invoiceList.size() == 4 ? invoiceList.get(2).invoice_name
							: invoiceList.get(1).invoice_name;
				} else {
					invoiceName = "纸质发票";
				}
				switch (invoiceType) {
					case PERSON:
						titleTypeGroup.check(R.id.rb_invoice_title_personal);
						titleEdit.setHint(R.string.order_invoice_title_hit);
						break;
					case FIRM:
						titleTypeGroup.check(R.id.rb_invoice_title_company);
						titleEdit.setHint(R.string.order_invoice_add_value_title_hit);
						break;
					default: // 默认为个人
						titleTypeGroup.check(R.id.rb_invoice_title_personal);
						titleEdit.setHint(R.string.order_invoice_title_hit);
						break;
				}

				break;
			case R.id.rb_invoice_value_added_tax:
				titleLayout.setVisibility(View.VISIBLE);
				titleLabel.setText(R.string.order_invoice_title_company);
				titleTypeLayout.setVisibility(View.GONE);
				titleEdit.setHint(R.string.order_invoice_add_value_title_hit);
				contentDivider.setVisibility(View.GONE);
				tipText.setVisibility(View.GONE);
				// The VAT tip is shown even without records; its text is only set when more than 2
				// records exist (index 3 for 4 records, index 2 for 3).
				vatTipText.setVisibility(View.VISIBLE);

				if (invoiceList != null && invoiceList.size() > 2) {
					vatTipText.setVisibility(View.VISIBLE);
					vatTipText.setText(Html
							.fromHtml(invoiceList.size() == 4 ? invoiceList.get(3).invoice_remark
									: invoiceList.get(2).invoice_remark));

					invoiceName = invoiceList.size() == 4 ? invoiceList.get(3).invoice_name
							: invoiceList.get(2).invoice_name;
				} else {
					invoiceName = "增值税发票";
				}

				// The VAT radio always yields VAT_0; VAT_1 only survives through the restore in
				// exInitAfter.
				invoiceKind = InvoiceKind.VAT_0;
				break;
			// Switching the title type erases whatever title the user typed, including a title
			// written back by exInitAfter if this runs afterwards.
			case R.id.rb_invoice_title_personal:
				if (titleEdit.getText() != null) {
					titleEdit.getText().clear();
				}
				titleEdit.setHint(R.string.order_invoice_title_hit);
				invoiceType = InvoiceType.PERSON;
				break;
			case R.id.rb_invoice_title_company:
				if (titleEdit.getText() != null) {
					titleEdit.getText().clear();
				}
				titleEdit.setHint(R.string.order_invoice_add_value_title_hit);
				invoiceType = InvoiceType.FIRM;
				break;
		}
	}

	/**
	 * Checks the title against the chosen kind before submitting; a tap in view-only mode does
	 * nothing, because neither pageType branch matches.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 保存
			case R.id.btn_set_invoice_ok:
			case R.id.tv_default_right:
				String customTitle = titleEdit.getText().toString().trim();
				// An empty title means no title for NONE; it becomes 个人 for the personal type of
				// the electronic, need, mix and paper kinds; and it is refused with a toast for a
				// company title or any VAT kind.
				if (customTitle.equals("")) {

					if (invoiceKind == InvoiceKind.NONE) {
						invoiceType = InvoiceType.EMPTY;
						submitInvoice(customTitle);
					} else if (invoiceKind == InvoiceKind.ELECTRONIC
							|| invoiceKind == InvoiceKind.NEED
							|| invoiceKind == InvoiceKind.NONE_MIX
							|| invoiceKind == InvoiceKind.PAPER) {
						if (invoiceType == InvoiceType.PERSON)// 个人默认填入个人
							submitInvoice("个人");
						else if (invoiceType == InvoiceType.FIRM) // 企业发票需要用户自己填写
							ToastManager.getInstance().show(
									mContext,
									R.string.order_invoice_add_value_title_empty);
					} else {
						ToastManager.getInstance()
								.show(mContext,
										R.string.order_invoice_add_value_title_empty);
					}
				} else {
					invoiceTitle = customTitle;

					// A VAT invoice is always sent as a company invoice once a title has been
					// entered.
					if (invoiceKind == InvoiceKind.VAT_0
							|| invoiceKind == InvoiceKind.VAT_1) {
						invoiceType = InvoiceType.FIRM;
					}
					// Set mode first has the server check the title and submits only after
					// REQUEST_FILTER_TITLE succeeds. Mend mode submits at once. parseInt needs
					// invoiceType.getVal() to be a numeric string.
					if (pageType == 0) {
						Map<String, String> params = OrderActionApi.getInstance()
								.buildSearchParams(customTitle, Integer.parseInt(invoiceType.getVal()));
						requestPostByBody(
								EnvConfig.getNetConfig().wirelessAPI.invoiceFiltercharacter,
								params, REQUEST_FILTER_TITLE, true,
								NetInvoicesResponse.class);
					}
					if (pageType == 1) {

						submitInvoice(invoiceTitle);
					}
				}
				break;

			case R.id.tv_left:
				back();
				break;
		}
	}

	/**
	 * Takes the chosen content from the tag on the checked content radio, then either returns the
	 * whole choice to the caller (set mode) or posts it for the order (mend mode), where the reply
	 * arrives in onSuccess under REQUEST_MAKE_INVOICE.
	 */
	private void submitInvoice(String title) {
		if (contentGroup != null && contentGroup.getChildCount() > 0) {
			RadioButton rb = (RadioButton) findViewById(contentGroup
					.getCheckedRadioButtonId());
			invoiceContent = (String) rb.getTag();

		}

		switch (pageType) {
			case 0:
				Intent intent1 = new Intent();
				intent1.putExtra(KEY_INVOICE_KIND, invoiceKind);
				intent1.putExtra(KEY_INVOICE_TYPE, invoiceType);
				intent1.putExtra(KEY_INVOICE_KIND_NAME, invoiceName);
				intent1.putExtra(KEY_TITLE, title);
				intent1.putExtra(KEY_INVOICE_CONTENT, invoiceContent);
				SetInvoiceActivity.this.setResult(Activity.RESULT_OK,intent1);
				finish();

				break;

			case 1:
				Map<String, String> params = OrderInvoiceApi
						.getInstance()
						.updateInvoiceInfo(orderId, mName, zip, province,
								city, area, address, invoiceType.getVal(),
								title, invoiceKind.getVal(), invoiceContent);
				requestPostByBody(
						EnvConfig.getNetConfig().wirelessAPI.orderMakeinvoice,
						params, REQUEST_MAKE_INVOICE, true,
						NetInvoicesResponse.class);
				break;
		}

	}

	@Override
	protected BaseRequest exRequest() {
		return super.exRequest();
	}

	/**
	 * All three requests carry the same common parameters; any other id gets null.
	 */
	@Override
	public Map<String, String> onInitNet(int iRequestId) {
		Map<String, String> params = null;
		switch (iRequestId) {
			case REQUEST_INVOICE_RECORD:
			case REQUEST_FILTER_TITLE:
			case REQUEST_MAKE_INVOICE:

				params = CommonParamsManager.getInstance().getCommonParams();
				break;
		}
		return params;
	}

	/**
	 * Routes each reply by request id. A null bean is dropped before any branch runs, so the
	 * loading dialog is not dismissed on that path.
	 */
	@Override
	public void onSuccess(int iRequest, Object bean, boolean isCache,
						  String fromCacheJson) {
		if (StringHelper.getInstance().isNull(bean)) {
			return;
		}
		switch (iRequest) {
			case REQUEST_INVOICE_RECORD:
				if (bean instanceof NetInvoicesResponse) {
					LoadingDialog.dismiss();
					NetInvoicesResponse info = (NetInvoicesResponse) bean;

					// handleResponseError has already shown errorDesc; code 1000 shows it once
					// more.
					if (handleResponseError(info)) {
						if (info.errorCode == 1000) {
							ToastManager.getInstance().showMessage(mActivity,info.errorDesc);
						}
					} else {
						if (info.body != null) {
							// 设置顶部备注信息
							if (info.body.remind != null
									&& info.body.remind.length() > 0) {
								remindLayout.setVisibility(View.VISIBLE);
								remindText.setText(Html
										.fromHtml(info.body.remind));
							}
							// 设置左侧单选列表
							invoiceList = info.body.invoice;
							// Radio visibility is only adjusted when exactly 4 records arrive. The
							// none radio needs its show flag "1" and set mode, so mend mode never
							// offers it.
							if (invoiceList.size() == 4) {
								// 不索取列表
								if (invoiceList.get(0).invoice_show
										.equals("1")
										&& pageType == 0) {
									nonRadio.setVisibility(View.VISIBLE);
								} else {
									nonRadio.setVisibility(View.GONE);
								}

								// 电子发票列表
								if (invoiceList.get(1).invoice_show.equals("1")) {
									electronicRadio.setVisibility(View.VISIBLE);
								} else {
									electronicRadio.setVisibility(View.GONE);
								}

								// 纸质发票列表
								if (invoiceList.get(2).invoice_show.equals("1")) {
									paperRadio.setVisibility(View.VISIBLE);
								} else {
									paperRadio.setVisibility(View.GONE);
								}

								// 增值税发票列表
								if (invoiceList.get(3).invoice_show.equals("1")) {
									vatRadio.setVisibility(View.VISIBLE);
								} else {
									vatRadio.setVisibility(View.GONE);
								}

							}
							// 设置右侧单选列表(发票内容)
							ArrayList<InvoiceContent> array = info.body.content;
							if (StringHelper.getInstance().isEmpty(array)) {
								contentDivider.setVisibility(View.GONE);
							} else {
								renderInvoiceContents(array);
							}
							// 设置顶部发票描述
							if (invoiceList != null) {
								switch (invoiceKindGroup
										.getCheckedRadioButtonId()) {
									case R.id.rb_invoice_non:
										vatTipText.setVisibility(View.GONE);
										if (invoiceList.size() > 0) {
											tipText.setVisibility(View.VISIBLE);
											tipText.setText(Html
													.fromHtml(invoiceList
															.get(0).invoice_remark));
										}
										break;
									case R.id.rb_invoice_electronic:
										vatTipText.setVisibility(View.GONE);
										if (invoiceList.size() > 1) {
											tipText.setVisibility(View.VISIBLE);
											tipText.setText(Html
													.fromHtml(invoiceList
															.size() == 4 ? invoiceList
															.get(1).invoice_remark
															: invoiceList.get(0).invoice_remark));
										}
										break;
									case R.id.rb_invoice_value_added_tax:
										tipText.setVisibility(View.GONE);
										vatTipText.setVisibility(View.VISIBLE);
										// Here the VAT remark needs more than 3 records, while
										// onCheckedChanged needs only more than 2.
										if (invoiceList.size() > 3) {
											vatTipText
													.setText(Html
															.fromHtml(invoiceList
																	.size() == 4 ? invoiceList
																	.get(3).invoice_remark
																	: invoiceList
																	.get(2).invoice_remark));
										}
										break;
								}

							}
						}
					}

				}
				break;
			// A title check without error submits invoiceTitle, the trimmed text saved when the
			// user confirmed.
			case REQUEST_FILTER_TITLE:
				if (bean instanceof NetInvoicesResponse) {
					NetInvoicesResponse info = (NetInvoicesResponse) bean;

					if (!handleResponseError((ApiResponse)info)) {
						submitInvoice(invoiceTitle);
					}
				}
				break;

			case REQUEST_MAKE_INVOICE:
				if (bean instanceof NetInvoicesResponse) {
					NetInvoicesResponse info = (NetInvoicesResponse) bean;
					if (handleResponseError(info)) {
						if (info.errorCode == 1000) {
							ToastManager.getInstance().showMessage(mActivity,info.errorDesc);
						}
						return;
					}
					// On success the result carries no data, unlike set mode, so the caller only
					// learns that the invoice was added.
					if (info.errorCode == 0) {
						ToastManager.getInstance().show(
								mActivity,
								R.string.order_invoice_append_success);
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
		}

	}

	/**
	 * Every request fails the same way: the dialog is closed and a generic network toast is shown.
	 */
	@Override
	public void onError(int iRequest, int error, String message,
						String fromCacheJson) {
		LoadingDialog.dismiss();
		ToastManager.getInstance().show(mActivity, R.string.net_error);
	}

	/**
	 * 处理返回错误
	 */
	private boolean handleResponseError(ApiResponse ret) {
		if (ret == null || ret.errorCode != 0) {
			if (ret == null) {
				Logger.getInstance().e(
						TAG + " ====> " + "操作失败：" + "net == null");
			} else {
				ToastManager.getInstance().showMessage(mContext,ret.errorDesc);
				Logger.getInstance().e(
						TAG + " ====> " + "操作失败：" + "status:{"
								+ ret.errorCode + "}/" + "message:{"
								+ ret.errorDesc + "}");
			}
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the content radios from the server list. The first radio is checked by default, and
	 * a radio whose type equals the incoming invoiceContent overrides that choice, the last match
	 * winning; a null invoiceContent keeps the first.
	 */
	private void renderInvoiceContents(
			ArrayList<InvoiceContent> contents) {
		contentGroup.removeAllViews();
		RadioButton radioButton = null;
		for (int i = 0; i < contents.size(); i++) {
			radioButton = (RadioButton) LayoutInflater.from(mActivity)
					.inflate(R.layout.radiobutton_invoice, null);
			radioButton.setText(contents.get(i).name);
			radioButton.setTag(contents.get(i).type);
			contentGroup.addView(radioButton);
			if (i == 0) {
				contentGroup.check(radioButton.getId());
			}
			if (contents.get(i).type.equals(invoiceContent)) {
				contentGroup.check(radioButton.getId());
			}
		}
	}
}
