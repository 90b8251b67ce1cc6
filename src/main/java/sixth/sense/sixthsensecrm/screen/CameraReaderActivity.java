/*
 * Lets the user photograph a business card and type its details. onCreate binds the views and
 * wires the two buttons. The camera result only fills the preview image. save() checks the name,
 * writes one row through DataBaseHandle, then replaces this screen with the card list.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import sixth.sense.sixthsensecrm.R;

/**
 * Takes a photo of a business card and saves the fields typed under it into card_insert through
 * DataBaseHandle, then lists the saved cards in ProfileListActivity. Only the typed fields are
 * stored; the photo is shown but not kept.
 */
public class CameraReaderActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores any result whose
     * code differs.
     */
    private static final int CAMERA = 1;
    ImageView iv_card;
    EditText et_name, et_job_title, et_company, et_mobile, et_website, et_address, et_pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_reader);
        setTitle("Add Card");
        iv_card = findViewById(R.id.iv_card);
        et_name = findViewById(R.id.et_name);
        et_job_title = findViewById(R.id.et_job_title);
        et_company = findViewById(R.id.et_company);
        et_mobile = findViewById(R.id.et_mobile);
        et_website = findViewById(R.id.et_website);
        et_address = findViewById(R.id.et_address);
        et_pincode = findViewById(R.id.et_pincode);

        // No EXTRA_OUTPUT is put on the intent, so the camera app writes no file and hands back
        // only a small bitmap.
        findViewById(R.id.btn_take_photo).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA));
        findViewById(R.id.btn_save_card).setOnClickListener(v -> save());
    }

    /**
     * With no output file given, the camera returns a thumbnail in the "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera gives a result other than RESULT_OK, so any earlier preview stays
        // as it was.
        if (requestCode == CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            iv_card.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    private void save() {
        // A name of only spaces counts as empty. The other fields are saved untrimmed and may be
        // empty strings.
        if (et_name.getText().toString().trim().isEmpty()) {
            et_name.setError("Enter the name");
            return;
        }
        // A fresh handle is opened per save and closed right after the insert, so no database
        // handle outlives the click.
        DataBaseHandle DB = new DataBaseHandle(getApplicationContext());
        DB.card_insert(et_name.getText().toString(),
                et_job_title.getText().toString(), et_company.getText().toString(), et_mobile.getText().toString(),
                et_website.getText().toString(), et_address.getText().toString(), et_pincode.getText().toString());
        DB.close();
        Toast.makeText(this, "Card saved", Toast.LENGTH_SHORT).show();
        // finish() removes this form from the back stack, so Back from the list does not reopen
        // the filled-in form.
        startActivity(new Intent(this, ProfileListActivity.class));
        finish();
    }
}
