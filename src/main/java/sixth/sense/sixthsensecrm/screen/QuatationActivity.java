/*
 * Builds a quotation form from locally stored leads and their products. onCreate loads every lead
 * whose lead_status is not "404" into the title autocomplete. Picking a lead fills the city and
 * address fields and, through updateFields, loads that lead's products into the product
 * autocomplete. Picking a product adds a removable row to llproductlist through makeView and then
 * clears the product box. The radio buttons record a choice in lm_type, and the BaseView callbacks
 * send messages, progress and errors to the BaseActivity helpers, printing any exception.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;

public class QuatationActivity extends BaseActivity implements BaseView
{
   Context mContext;
   private static final String TAG = "QuatationActivity";
   @BindView(R.id.etleadsubject)
   EditText etleadsubject;
   @BindView(R.id.etleadtitle)
   AutoCompleteTextView etleadtitle;
   @BindView(R.id.etleadlocation)
   EditText etleadlocation;
   @BindView(R.id.etleadaddress1)
   EditText etleadaddress1;
   @BindView(R.id.etleadaddress2)
   EditText etleadaddress2;
   @BindView(R.id.etleadcity)
   EditText etleadcity;
   @BindView(R.id.rb_selected)
   RadioButton rb_selected;
   /**
    * Table helpers queried through select_list_model. They are created in onCreate, so they are
    * null before it runs.
    */
   TableLead tableLead;
   TableLeadProduct tableLeadProduct;
   TableItem tableItem;
   @BindView(R.id.etproductname)
   AutoCompleteTextView etproductname;
   /**
    * Holds the product rows added by makeView. It is found by id rather than bound, so it is set
    * only once onCreate has looked it up.
    */
   LinearLayout llproductlist;
   /**
    * leadModelList and list_lead_name are index-aligned: name i is the lead_name of lead i, and
    * the lead item click relies on this.
    */
   List<LeadModel> leadModelList = new ArrayList<>();
   List<String> list_lead_name = new ArrayList<>();
   /**
    * leadProductModelList and list_product_item use the same index pairing and are rebuilt for
    * each picked lead.
    */
   List<LeadProductModel> leadProductModelList = new ArrayList<>();
   List<ItemModel> itemModelList = new ArrayList<>();
   ArrayAdapter<String> adapter_product;
   LeadProductModel selected_product = null;
   /**
    * Holds "selected" or "all" after a radio click, and starts as "selected".
    */
   String lm_type = "selected";
   @BindView(R.id.etleadadditionalrequarement)
   EditText etleadadditionalrequarement;
   @BindView(R.id.etleadtermsandcondition)
   EditText etleadtermsandcondition;
   APIRequestHandlerPresenter apiRequestHandlerPresenter;
   List<String> list_product_item;
   /**
    * The lead last picked from the title list, or null before any pick.
    */
   LeadModel selected_lead = null;
   @BindView(R.id.root)
   RelativeLayout root;


   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_quatation);
      ButterKnife.bind(this);
      if (getSupportActionBar() != null)
      {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
         getSupportActionBar().setDisplayShowHomeEnabled(true);
      }
      mContext = this;
      apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);

      tableLead = new TableLead(mContext);
      tableLeadProduct = new TableLeadProduct(mContext);
      tableItem = new TableItem(mContext);

      llproductlist = findViewById(R.id.llproductlist);

      // Offers only rows whose lead_status differs from "404". The remaining select_list_model
      // arguments are passed as false and nulls.
      leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?",
              new String[]{"404"}, false, null, null, null, null);
      list_lead_name = new ArrayList<>();
      for (LeadModel leadModel : leadModelList)
      {
         list_lead_name.add(leadModel.lead_name);
      }


      // spinner_item must contain a TextView with id tvname, because both item clicks read that
      // view.
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, list_lead_name);
      etleadtitle.setAdapter(adapter);
      etleadtitle.addTextChangedListener(new TextWatcher()
      {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
         {

         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
         {
         }

         @Override
         public void afterTextChanged(Editable editable)
         {
         }
      });


      // position1 counts within the filtered suggestions, so the shown name is mapped back to the
      // full list. indexOf returns the first match, so leads that share a name all resolve to the
      // first one. A name missing from the list gives -1, and get then throws.
      etleadtitle.setOnItemClickListener((parent, view, position1, id) ->
      {
         String title = ((TextView) view.findViewById(R.id.tvname)).getText().toString();
         int position = list_lead_name.indexOf(title);
         selected_lead = leadModelList.get(position);
         updateFields(selected_lead, false);
      });


   }

   /**
    * Handles both radio buttons. A click that leaves the button unchecked changes nothing.
    */
   @OnClick({R.id.rb_selected, R.id.rb_all})
   public void onRadioButtonClicked(RadioButton radioButton)
   {
      // Is the button now checked?
      boolean checked = radioButton.isChecked();

      // Check which radio button was clicked
      switch (radioButton.getId())
      {
         case R.id.rb_all:
            if (checked)
            {
               lm_type = "all";
            }
            break;
         case R.id.rb_selected:
            if (checked)
            {
               lm_type = "selected";
            }
            break;
      }
      Log.d(TAG, "onRadioButtonClicked: ");
   }

   /**
    * A null lead clears the three fields and leaves the product list as it was. Otherwise the
    * lead's products whose lead_product_status is not "404" replace leadProductModelList and
    * list_product_item, and a new adapter is set on etproductname.
    */
   private void updateFields(LeadModel leadModel, Boolean isModified)
   {
      etleadtitle.setText(leadModel != null ? leadModel.lead_name : "");
      etleadcity.setText(leadModel != null ? leadModel.city : "");
      etleadaddress1.setText(leadModel != null ? leadModel.address : "");
      if (leadModel != null)
      {


         leadProductModelList = tableLeadProduct.select_list_model(TableLeadProduct.COLUMN, "lead_product_status!=? AND lead_id=?",
                 new String[]{"404", leadModel.lead_id}, false, null, null, null, null);
         list_product_item = new ArrayList<>();
         for (LeadProductModel leadProductModel : leadProductModelList)
         {
            list_product_item.add(leadProductModel.product_name);
         }

         adapter_product = new ArrayAdapter<String>(mContext, R.layout.spinner_item, list_product_item);
         etproductname.setAdapter(adapter_product);
         // Each call with a lead adds one more watcher. Since every watcher only sets
         // selected_product to null, stacked watchers act like one.
         etproductname.addTextChangedListener(new TextWatcher()
         {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
               // Any edit of the product text, including the reset at the end of makeView, sets
               // selected_product to null.
               selected_product = null;
            }
         });

         // As with leads, the tapped name is mapped back through indexOf, so duplicate product
         // names resolve to the lead's first product with that name.
         etproductname.setOnItemClickListener((parent, view, position1, id) ->
         {
            String product_name = ((TextView) view.findViewById(R.id.tvname)).getText().toString();
            int position = list_product_item.indexOf(product_name);
            makeView(leadProductModelList.get(position));
         });
      }


   }

   /**
    * Inflates one product row showing the name and price, using empty text for null values. It
    * adds the row to llproductlist with a remove icon that detaches just that row, then clears
    * etproductname. Picking the same product twice adds two rows.
    */
   private void makeView(final LeadProductModel lm)
   {
      // With a null parent, the row's root layout attributes are not applied, and addView later
      // supplies default LinearLayout params.
      final View view_item_product = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_selected_product_list, null, false);
      //init Views of item
      Log.d(TAG, "makeView: " + lm.product_name);
      TextView tvproducttitle = view_item_product.findViewById(R.id.tvproducttitle);
      TextView tvamount = view_item_product.findViewById(R.id.tvamount);
      ImageView ivremove = view_item_product.findViewById(R.id.ivremove);

      //set Data
      if (lm != null)
      {
         tvproducttitle.setText(lm.product_name != null ? lm.product_name : "");
         tvamount.setText(lm.product_price != null ? lm.product_price : "");

         //On Delete
         ivremove.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View view)
            {
               // Each listener captures its own row, so removing one row leaves the other rows and
               // their listeners in place.
               llproductlist.removeView(view_item_product);
            }
         });
         llproductlist.addView(view_item_product);
      }

      // Clearing the box makes it ready for the next product and also fires the afterTextChanged
      // watcher, which resets selected_product.
      etproductname.setText("");

   }

   @Override
   protected void onResume()
   {
      super.onResume();
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {

      switch (item.getItemId())
      {
         case android.R.id.home:
         {
            goBack();
            return true;
         }
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onBackPressed()
   {
      goBack();
   }

   /**
    * Shared by the action bar home button and the back key. It only finishes the activity.
    */
   private void goBack()
   {
      finish();
   }

  @Override
  public void showMessage(String message, boolean isAlerDialog) {
    try {
      if (isAlerDialog) {
        showAlertDialog("", message, getString(R.string.ok), false);
      } else {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showProgress() {
    try {
      showProgressBar();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void hideProgress() {
    try {
      hideProgressBar();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResponseReceiver(List<Object> response) {

  }

  @Override
  public NetworkService getNetworkService() {
    // Gives the presenter the NetworkService that BaseActivity.getService supplies.
    return getService();
  }

  @Override
  public void onErrorReceiver(Throwable error, BasePresenter basePresenter) {
    try {
      onErrorHandler(error, basePresenter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
