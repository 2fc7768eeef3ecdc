package cn.brimetec.chat.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import org.junit.Test;

public class CalcActivityTest extends ScreenTest {

    private CalcActivity calc;

    private void keys(int... ids) {
        for (int id : ids) {
            click(calc, id);
        }
    }

    private String result() {
        return text(calc, R.id.calc_tv_result);
    }

    private CalcActivity openCalc() {
        SPConfig.setValue("is_first_start", false);
        return calc = open(CalcActivity.class);
    }

    @Test
    public void addsAndDividesChainedAndClears() {
        openCalc();
        keys(R.id.calc_tv_1, R.id.calc_tv_2, R.id.calc_view_plus, R.id.calc_tv_3, R.id.calc_tv_0, R.id.calc_view_equal);
        assertEquals("42.0", result());
        keys(R.id.calc_view_set_zero);
        assertEquals("0", result());
        assertEquals("", text(calc, R.id.calc_tv_show_input));
        keys(R.id.calc_tv_9, R.id.calc_view_division, R.id.calc_tv_4, R.id.calc_view_equal);
        assertEquals("2.25", result());
        // the result goes on as the first number of the next operation
        keys(R.id.calc_view_multiplication, R.id.calc_tv_4, R.id.calc_view_equal);
        assertEquals("9.0", result());
    }

    @Test
    public void chainsOperatorsBeforeEquals() {
        openCalc();
        keys(R.id.calc_tv_2, R.id.calc_view_plus, R.id.calc_tv_3, R.id.calc_view_multiplication, R.id.calc_tv_4, R.id.calc_view_minus,
                R.id.calc_tv_1, R.id.calc_tv_00, R.id.calc_view_equal);
        assertEquals("-80.0", result());
        assertEquals("2+3*4-100", text(calc, R.id.calc_tv_show_input));
    }

    @Test
    public void percentDotAndBackspace() {
        openCalc();
        keys(R.id.calc_tv_5, R.id.calc_tv_dot, R.id.calc_tv_7, R.id.calc_view_rollback, R.id.calc_tv_5);
        assertEquals("5.5", text(calc, R.id.calc_tv_show_input));
        keys(R.id.calc_view_plus, R.id.calc_tv_1, R.id.calc_view_equal);
        assertEquals("6.5", result());
        keys(R.id.calc_view_percent);
        assertEquals("0.07", result());
    }

    @Test
    public void firstStartShowsTheGuideUntilZeroIsTyped() {
        calc = open(CalcActivity.class);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        assertEquals("0000", result());
        keys(R.id.calc_tv_0);
        assertEquals(View.GONE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        assertFalse(SPConfig.getBoolean("is_first_start", true));
        // for good: a new calculator shows no guide
        calc = open(CalcActivity.class);
        assertEquals(View.GONE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        assertEquals("", result());
    }

    @Test
    public void backHidesTheCalculatorWithoutClosingIt() {
        openCalc();
        calc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(calc.isFinishing());
        assertTrue(shadowOf(calc).isTaskMovedToBack());
    }
}
