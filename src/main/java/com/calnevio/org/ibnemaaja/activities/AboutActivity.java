/*
 * Displays a static about screen: two text views are filled with fixed Urdu text held in string
 * fields and styled with the Urdu font and size returned by Util, under a toolbar whose up button
 * closes the screen. onCreate first applies the theme, then inflates the layout, then sets up the
 * toolbar, and only then looks up and styles both views, since each lookup needs the inflated
 * layout. The toolbar's up arrow sends the android.R.id.home item to onOptionsItemSelected, which
 * finishes the activity.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;

/**
 * Keeps no state beyond two view references and two constant strings, so nothing needs saving
 * across recreation; onCreate rebuilds the screen from the same fields every time.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Both references are null until onCreate assigns them from the layout, so nothing may touch
     * them before setContentView has run.
     */
    TextView about, details;

    /**
     * Shown unchanged in the about view; the embedded newline characters are the only line and
     * paragraph breaks, and a double newline leaves a blank line between sections.
     */
    String aboutText = "بسم اللہ الرحمن الرحیم \n" +
            "اردو ترجمہ ۱ (رنگین): ڈاکٹر عبدالرحمٰن بن عبدالجبار الفریوائی\n" +
            "اردو ترجمہ ۲: مولانا قاسم امین صاحب\n" +
            "سنن ابن ماجہ کے مصنف کے حالات زندگی \n" +
            "نام ونسب :\n" +
            " محمد نام، ابو عبداللہ کنیت، الربعی القزوینی نسبت اور ابن ماجہ عرف ہے۔\n" +
            "شجرہ نسب یہ ہے : ابو عبداللہ بن محمد یزید الربعی مولا ہم بالولاء القزوینی الشہیربابن ماجہ۔\n" +
            " '' ماجہ '' کے بارے میں سخت اختلاف ہے، بعض اس کو دادا کا نام سمجھتے ہیں جو صحیح نہیں، بعض کا قول ہے کہ یہ آپ کی والدہ ماجدہ کا نام ہے۔ واللہ اعلم۔\n\n" +
            "ولادت :\n" +
            " امام ابن ماجہ (رح) کی ولادت با سعادت جیسا کہ خود ان کی زبانی ان کے شاگرد جعفر بن ادریس نے اپنی تاریخ میں نقل کیا ہے ٢٠٩ ھ میں واقع ہوئی جو ٨٢٤ عیسوی کے مطابق ہے۔\n\n" +
            "دور طالب علمی :\n" +
            " امام ابن ماجہ کے بچپن کا زمانہ علوم و فنون کے لیے باغ و بہار کا زمانہ تھا۔ اس وقت بنو عباس کا آفتاب نصف النہار پر تھا اور دو دمان عباسی کا گل سرسبد مامون عباسی سریر آرائے خلافت بغداد تھا۔ عہد مامونی خلافت عباسیہ کے اوج شباب کا زمانہ کہلاتا ہے اور حقیقت ہے کہ علوم و فنون کی جیسی آبیاری مامون نے اپنے دور میں کی مسلمان بادشاہوں میں سے کم ہی کسی نے کی ہوگی۔ مامون کی حکومت کا دائرہ حجاز و عراق سے لے کر شام، افریقہ، ایشیائے کوچک، ترکستان، خراسان، ایران، افغانستان اور سندھ تک پھیلا ہوا تھا اور ایک ایک شہر بلکہ ایک ایک قصبہ مختلف علوم و فنون کے لیے '' اتھارٹی '' کا درجہ رکھتا تھا۔ مامون خود بہت بڑا عالم اور علماء کا قدر شناس تھا۔ خاص طور پر شعر و ادب اور فقہ و حدیث میں اس کا بڑا نام تھا۔ علامہ تاج الدین سبکی نے طبقات الشافعیہ الکبری میں اس کے علم پر عبور کی بڑی تعریف کی ہے۔ \n" +
            " امام ابن ماجہ (رح) کی زندگی کے عام حالات بالکل پردہ خفاء میں ہیں اور خاص طور پر بچپن کے متعلق کے تو کچھ نہ معلوم ہوسکا۔ تاہم قیاس چاہتا ہے کہ عام دستور کے مطابق آپ نے لڑکپن ہی میں تعلیم کی ابتدا کی ہوگی اور شروع میں قرآن پاک پڑھا ہوگا، بعد کو سن تمیز پر پہنچ جانے اور سمجھدار ہوجانے پر حدیث کے سماع پر متوجہ ہوئے ہوں گے۔ اس لیے ہم آپ کی ابتدائی تعلیم کا زمانہ عہد مامون اور عہد معتصم ہی کو قرار دیتے ہیں۔\n" +
            " قزوین جس کی نسبت سے قزوینی کہلائے ، ابن ماجہ کا مولد ومسکن تھا۔ جب امام موصوف نے آنکھ کھولی ہے تو علم حدیث کی درسگاہ بن چکا تھا اور بڑے بڑے علماء یہاں مسند درس وافتاء پر جلوہ گر تھے۔ ظاہر ہے کہ امام موصوف نے علم حدیث کی تحصیل کا آغاز وطن مالوف ہی سے کیا ہوگا۔ امام ابن ماجہ (رح) نے اپنی سنن میں قزوینی کے جن مشائخ سے احادیث روایت کی ہے وہ حسب ذیل ہیں : \n" +
            " علی بن محمد ابو الحسن طنافسی، عمرو بن رافع ابو حجر بجلی، اسماعیل بن توبہ ابو سہل قزوینی، ہارون بن موسیٰ بن حیان تمیمی، محمد بن ابی خالد ابوبکر قزوینی۔\n\n" +
            "طلب حدیث کے لیے رحلت :\n" +
            " رحلت سے مراد وہ '' مقدس سفر '' ہے جو علم دین کی تحصیل کے لیے کیا جائے۔ یہ وہ مبارک عہد تھا کہ اس میں علم نبوی کے لیے گھر چھوڑنا اور دور دراز علاقوں کا سفر اختیار کرنا مسلمانوں کا خصوصی شعار بن چکا تھا۔\n" +
            " امام ابن ماجہ نے بھی جب فن حدیث پر توجہ کی تو اسی قاعدہ کے بموجب سب سے پہلے اپنے شہر کے اساتذہ فن کے سامنے زانوئے شاگردی کیا اور اکیس بائیس سال کی عمر تک وطن عزیز ہی میں تحصیل علم میں مصروف رہے۔ پھر جب یہاں سے فارغ ہولئے تو دوسرے ممالک کا سفر اختیار کیا۔ آپ کی '' رحلت علمیہ '' کی صحیح تاریخ تو معلوم نہ ہوسکی مگر علام ہصفی الدین خزرجی نے خلاصہ تذہیب تہذیب الکمال میں اسماعیل بن عبداللہ بن زرارہ ابو الحسن الرقی کے ترجمہ میں تصریح کی ہے کہ ابن ماجہ نے ٢٣٠ ھ کے بعد سفر کیا ہے۔ \n" +
            " طلب حدیث کے لیے مدینہ، مکہ اور کوفہ کے سفر اختیار کیے۔\n" +
            " اور کوفہ کے متعلق امام ابوحنیفہ (رح) نے '' معدن العلم والفقہ '' کا لقب دیا ہے اور سفیان بن عیینہ جو ائمہ حدیث میں شمار کیے جاتے ہیں کہا کرتے تھے :\n" +
            " '' مغازی کے لیے مدینہ، مناسک کے لیے مکہ اور فقہ کے لیے کوفہ ہے ''\n" +
            " امام ابن ماجہ نے جس زمانہ میں کوفہ کا سفر کیا ہے اس کی علمی رونق بدستور قائم تھی اور یہ محدثین اور حفاظ حدیث سے بھرا ہوا تھا۔ چناچہ ان میں سے جن حضرات کے سامنے آپ نے زانوئے شاگردی تہ کی وہ حسب ذیل ہیں : \n" +
            " حافظ ابوبکر بن ابی شیبہ، شیخ الاسلام اشج، حافظ کبیر عثمان بن ابی شیبہ، درۃ العراق حافظ محمد بن عبداللہ بن نمیر، محدث کوفہ ابو کریب، شیخ الکوفہ ہناد، حافظ ولید بن شجاع، حافظ ہارون۔\n\n" +
            "مؤلفات :\n" +
            " تحصیل علم اور رحلات کے بعد ابن ماجہ نے تالیفات میں بےحد کام کیا اور انہوں نے الباقیات کے طور پر تین بڑی کتابیں چھوڑی ہیں : \n" +
            " (١) التفسیر۔ (٢) التاریخ۔ (٣) السنن (اس کا شمار صحاح ستہ میں ہوتا ہے اور علماء کرام نے درجہ کے لحاظ سے چھٹا نمبر رکھا ہے) \n\n" +
            "سنن ابن ماجہ کی امتیازی خصوصیات :\n" +
            " سنن ابن ماجہ کا سب سے بڑا امتیاز دیگر پر یہ ہے کہ مؤلف نے متعدد ابواب میں وہ احادیث درج کی ہیں جو کتب خمسہ مشہورہ میں ناپید ہیں اور '' الزوائد '' کے نام سے مدون بھی ہیں۔\n" +
            " سنن ابن ماجہ کے ابواب پر غور کیا جائے تو کمال حسن دکھتا ہے جو انفرادیت کا بھی مظہر ہے۔ مثلاً امام ابن ماجہ (رح) نے اتباع سنت کو مقدم رکھا ہے جو ان کی کمال ذہانت و بلاغت کو آشکارا کرتا ہے۔\n\n" +
            "وفات :\n" +
            " امام ابن ماجہ (رح) کی وفات خلیفہ المعتمد علی اللہ عباسی کے عہد میں ہوئی۔ بقیہ مصنفین رحمہم اللہ صحاح ستہ نے بھی بجز امام نسائی کے اسی کے دور خلافت میں وفات پائی ہے۔ حافظ ابوالفضل محمد بن طاہر مقدسی، شروط الائمۃ الستہ میں لکھتے ہیں کہ :\n" +
            " میں نے قزوین میں امام ابن ماجہ (رح) کی تاریخ کا نسخہ دیکھا تھا۔ یہ عہد صحابہ (رضی اللہ عنہم) سے لے کر ان کے زمانے تک کے رجال اور امصار کے حالات پر مشتمل ہے۔ اس تاریخ کے آخر میں امام ممدوح کے شاگرد جعفر بن ادریس کے قلم سے حسب ذیل ثبت تھی :\n" +
            " ابو عبداللہ بن یزید بن ماجہ نے دو شنبہ کے دن انتقال فرمایا اور سہ شنبہ ٢٢/رمضان المبارک ٢٧٣ ھ کو دفن کیے گئے اور میں نے خود ان سے سنا فرماتے تھے میں ٢٠٩ ھ میں پیدا ہوا۔ وفات کے وقت آپ بھائی ابوبکر نے آپ کی نماز جنازہ پڑھائی۔ آپ کے ہر دو برادران ابوبکر اور ابو عبداللہ اور آپ کے صاحبزادے عبداللہ نے آپ کو قبر میں اتارا اور دفن کیا۔ انا للہ وانا الیہ راجعون۔";
    /**
     * Shown in the details view, not the about view, despite the field name; like aboutText it
     * relies on its own newline characters for layout.
     */
    String intro =
            "ہر طرح کی تعریف اور حمدوثنا اللہ تعالیٰ ہی کے لئے ہے اور لاکھوں و کروڑوں درود و سلام اللہ کے حبیب محمد مصطفیٰ (صلی اللہ علیہ و سلم) کی ذاتِ اقدس پر۔ اللہ تعالیٰ کے فضل اور احسان سے یہ ایپ بنانا ممکن ہوا اور اسی کی رضا کے لئے یہ شائع کی گئی ہے۔ آپ سب سے گزارش ہے کہ اگر آپ کو ایپ پسند آئے تو اسے پلے سٹور پر ریٹ کریں اور ایپ میں موجود شیئر آپشن کے ذریعے اسے اپنے فیملی ممبرز اور دوست احباب کے ساتھ (بذریعہ ٹیکسٹ میسج، فیس بک یا وٹس ایپ) شیئر کریں۔ احادیث مبارکہ کے اس پیغام کو پھیلانے میں ہماری مدد کریں۔ یہ ہمارہ فرض بھی ہے اور ہمارے لئے صدقۂ جاریہ بھی۔ اللہ تعالیٰ آپ کو دنیا اور آخرت کی بھلائیاں عطا فرمائے۔ آمین\n" +
            "اس ایپ کا ڈیٹا (مواد) ایزی قرآن وا حدیث سوفٹ ویئر سے لیا گیا ہے۔ جن حضرات نے اس سوفٹ ویئر کو بنانے میں اپنی خدمات سرانجام دیں میں ان سب کا تہہ دل سے مشکور ہوں اور دعاگو ہوں کہ اللہ تعالیٰ ان کو اس خدمت کے لئے دنیا اور آخرت میں اجر عظیم عطا فرمائے۔ آمین\n" +
            "ایپ میں جو اردو تراجم شامل کئے گئے ہیں ان کے حدیث نمبر میں جو فرق ہے وہ اس وجہ سے ہے کہ دونوں تراجم مختلف پبلشرز کے شائع کئے ہوئے ہیں اور دونوں کی حدیث نمبرنگ مختلف ہے۔ امید ہے اس وضاحت کے بعد ایپ میں غلطی کا شبہ نہیں ہو گا۔\n" +
            "آخر میں آپ سب سے گزارش ہے کہ مجھے، میرے والدین، دوست احباب اور تمام مسلمانوں کو اپنی دعاؤں میں یاد رکھیں اور جو علم آپ اس ایپ کے ذریعے حاصل کریں اس پر زیادہ سے زیادہ عمل کرنے کی کوشش کریں۔\n" +
            "آپ اس ای میل کے ذریعے مجھ سے رابطہ کر سکتے ہیں۔\n contact@mail.example\n" +
            "طالبِ دعا\n" +
            "احمد علی";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes on the window or theme is already in
        // place when the layout is inflated.
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because loadToolbar looks up the toolbar in the inflated
        // layout.
        loadToolbar();
        about = findViewById(R.id.about);
        // Font and size are set before the text, and both views read the same Util values, so the
        // two blocks always match each other.
        about.setTypeface(Util.getSelectedUrduFont(this));
        // setTextSize with a single argument treats the value as scaled pixels.
        about.setTextSize(Util.getUrduTextFontSize(this));
        about.setText(aboutText);
        details = findViewById(R.id.details);
        details.setTypeface(Util.getSelectedUrduFont(this));
        details.setTextSize(Util.getUrduTextFontSize(this));
        // Fills the second view with the intro string, so this view shows the intro while the
        // about view shows aboutText.
        details.setText(intro);
        // The font name is compared by exact, case-sensitive string equality, so only the value
        // "Nastaleeq" gets the extra spacing and every other font keeps the default line height.
        if (Util.getUrduFont(this).equals("Nastaleeq")) {
            // setLineSpacing takes an extra amount and a multiplier, and each line height becomes
            // height times 1.1 plus 1.1 pixels; for example, a 40 px line grows to 40 * 1.1 + 1.1
            // = 45.1 px.
            about.setLineSpacing(1.1f, 1.1f);
            details.setLineSpacing(1.1f, 1.1f);
        }
    }

    /**
     * Makes the layout's toolbar the support action bar so that the title and up arrow set below
     * appear on it.
     */
    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up settings are applied only when
        // an action bar exists.
        if (actionBar != null) {
            // Builds the title from the application name; for example, a name of "X" gives "About
            // X App".
            actionBar.setTitle("About " + Util.getApplicationName(this) + " App");
            // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here; every other item falls through to the superclass
        // unchanged.
        if (item.getItemId() == android.R.id.home) {
            // Closes this screen rather than navigating to a declared parent, so the user returns
            // to whichever activity opened it.
            finish();
        }
        // Runs even after finish, and the method returns the superclass result for every item,
        // including the home item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the superclass and adds no behavior, so the views keep the text and
     * styling set in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
