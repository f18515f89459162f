/*
 * Holds fixed tables for the UI: the add-on filter choices and the coin packs. The coin labels are
 * read from the billing SKU list when the class first loads.
 */
package d.g.a.ui;

import app.billing.util.BillingManager;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class Constants {

    /**
     * Index i of FILTER_NAMES is the label shown for FILTER_KEYS[i], so both arrays must keep the
     * same order and length.
     */
    public static final String[] FILTER_NAMES = new String[]{"All","McWorld","McPack"};
    public static final String[] FILTER_KEYS = new String[]{"all", "mcworld", "mcpack"};

    /**
     * The six coin arrays are parallel; entry i of labels, icons, prices and bonuses describes one
     * pack, and BillingManager.coinSkus must hold at least six items.
     */
    public static final String[] COIN_LABELS = new String[]{
            BillingManager.coinSkus.get(0),
            BillingManager.coinSkus.get(1),
            BillingManager.coinSkus.get(2),
            BillingManager.coinSkus.get(3),
            BillingManager.coinSkus.get(4),
            BillingManager.coinSkus.get(5)};
    public static final int[] COIN_ICONS = new int[]{
            R.drawable.ic_ico_coin_100,
            R.drawable.ic_ico_coin_500,
            R.drawable.ic_ico_coin_2000,
            R.drawable.ic_ico_coin_6000,
            R.drawable.ic_ico_coin_20k,
            R.drawable.ic_ico_coin_50k};
    /**
     * For example, index 2 gives the icon ic_ico_coin_2000, the value 2000 and a bonus of 300.
     */
    public static final int[] COIN_PRICES = new int[]{
            100,
            500,
            2000,
            6000,
            20000,
            50000};
    public static final int[] COIN_BONUSES = new int[]{
            0,
            100,
            300,
            500,
            700,
            1000};
}
