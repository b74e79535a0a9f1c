/*
 * Table of int constants, one per name, 163 in all. Names are in ascending character order, and
 * the values follow that same order, each exactly one more than the one above, from 2130968576 to
 * 2130968738. They are static final ints with constant initialisers, so they are compile-time
 * constants. A class that uses one copies the value into its own bytecode and sees a change here
 * only after it is recompiled. They can also serve as switch case labels.
 */
package com.raldeza.pyramid;

public final class Drawables
{

	/**
	 * Most names end in _fwvga. The hud_ and snd_ entries, museumhelp and welcome_title do not.
	 */
	public static final int bg_achiev1_fwvga = 2130968576;
	public static final int bg_achiev2_fwvga = 2130968577;
	public static final int bg_papyre_fwvga = 2130968578;
	public static final int bg_sky_land_fwvga = 2130968579;
	public static final int dpad_up_fwvga = 2130968580;
	/**
	 * The 12 hud_ entries come in pairs, each plain name followed directly by its _big partner.
	 * The two values of a pair differ by one, as with hud_batt and hud_batt_big.
	 */
	public static final int hud_batt = 2130968581;
	public static final int hud_batt_big = 2130968582;
	public static final int hud_goal = 2130968583;
	public static final int hud_goal_big = 2130968584;
	public static final int hud_load = 2130968585;
	public static final int hud_load_big = 2130968586;
	public static final int hud_parachute = 2130968587;
	public static final int hud_parachute_big = 2130968588;
	public static final int hud_stairs = 2130968589;
	public static final int hud_stairs_big = 2130968590;
	public static final int hud_treasures = 2130968591;
	public static final int hud_treasures_big = 2130968592;
	/**
	 * The 8 item_ entries run in a single unbroken stretch, from item_autostairs_fwvga to
	 * item_tnt_fwvga.
	 */
	public static final int item_autostairs_fwvga = 2130968593;
	public static final int item_bridge_fwvga = 2130968594;
	public static final int item_extrabatt_fwvga = 2130968595;
	public static final int item_parachute_fwvga = 2130968596;
	public static final int item_rescue_fwvga = 2130968597;
	public static final int item_sonar_fwvga = 2130968598;
	public static final int item_stairs_fwvga = 2130968599;
	public static final int item_tnt_fwvga = 2130968600;
	/**
	 * The 22 mummy_ entries use the same groups as the robot_ entries below: front 1 to 2, then
	 * left, right, stopl, stopr and wait 1 to 4.
	 */
	public static final int mummy_front1_fwvga = 2130968601;
	public static final int mummy_front2_fwvga = 2130968602;
	public static final int mummy_left1_fwvga = 2130968603;
	public static final int mummy_left2_fwvga = 2130968604;
	public static final int mummy_left3_fwvga = 2130968605;
	public static final int mummy_left4_fwvga = 2130968606;
	public static final int mummy_right1_fwvga = 2130968607;
	public static final int mummy_right2_fwvga = 2130968608;
	public static final int mummy_right3_fwvga = 2130968609;
	public static final int mummy_right4_fwvga = 2130968610;
	public static final int mummy_stopl1_fwvga = 2130968611;
	public static final int mummy_stopl2_fwvga = 2130968612;
	public static final int mummy_stopl3_fwvga = 2130968613;
	public static final int mummy_stopl4_fwvga = 2130968614;
	public static final int mummy_stopr1_fwvga = 2130968615;
	public static final int mummy_stopr2_fwvga = 2130968616;
	public static final int mummy_stopr3_fwvga = 2130968617;
	public static final int mummy_stopr4_fwvga = 2130968618;
	public static final int mummy_wait1_fwvga = 2130968619;
	public static final int mummy_wait2_fwvga = 2130968620;
	public static final int mummy_wait3_fwvga = 2130968621;
	public static final int mummy_wait4_fwvga = 2130968622;
	public static final int museumhelp = 2130968623;
	public static final int robot_front1_fwvga = 2130968624;
	public static final int robot_front2_fwvga = 2130968625;
	public static final int robot_left1_fwvga = 2130968626;
	public static final int robot_left2_fwvga = 2130968627;
	public static final int robot_left3_fwvga = 2130968628;
	public static final int robot_left4_fwvga = 2130968629;
	/**
	 * robot_parachute_fwvga has no mummy_ counterpart, which makes the robot_ run 23 entries long.
	 */
	public static final int robot_parachute_fwvga = 2130968630;
	public static final int robot_right1_fwvga = 2130968631;
	public static final int robot_right2_fwvga = 2130968632;
	public static final int robot_right3_fwvga = 2130968633;
	public static final int robot_right4_fwvga = 2130968634;
	public static final int robot_stopl1_fwvga = 2130968635;
	public static final int robot_stopl2_fwvga = 2130968636;
	public static final int robot_stopl3_fwvga = 2130968637;
	public static final int robot_stopl4_fwvga = 2130968638;
	public static final int robot_stopr1_fwvga = 2130968639;
	public static final int robot_stopr2_fwvga = 2130968640;
	public static final int robot_stopr3_fwvga = 2130968641;
	public static final int robot_stopr4_fwvga = 2130968642;
	public static final int robot_wait1_fwvga = 2130968643;
	public static final int robot_wait2_fwvga = 2130968644;
	public static final int robot_wait3_fwvga = 2130968645;
	public static final int robot_wait4_fwvga = 2130968646;
	/**
	 * The 17 snd_ entries share the one continuous numbering with every other prefix, starting
	 * right after robot_wait4_fwvga.
	 */
	public static final int snd_achievement = 2130968647;
	public static final int snd_button = 2130968648;
	public static final int snd_charging = 2130968649;
	public static final int snd_deadbatt = 2130968650;
	public static final int snd_dig = 2130968651;
	public static final int snd_error = 2130968652;
	public static final int snd_fall = 2130968653;
	public static final int snd_levelfinished = 2130968654;
	public static final int snd_lever = 2130968655;
	public static final int snd_money = 2130968656;
	public static final int snd_mummy = 2130968657;
	public static final int snd_sonar = 2130968658;
	public static final int snd_stairsdrop = 2130968659;
	public static final int snd_treasure1 = 2130968660;
	public static final int snd_treasure2 = 2130968661;
	public static final int snd_treasure3 = 2130968662;
	public static final int snd_unload = 2130968663;
	/**
	 * The 60 tile_ entries form the longest run. Numbered sets are consecutive values, so
	 * tile_statue1_fwvga + 2 equals tile_statue3_fwvga (2130968706 + 2 = 2130968708).
	 */
	public static final int tile_autostairs_fwvga = 2130968664;
	public static final int tile_battchargearea_fwvga = 2130968665;
	public static final int tile_bridge_fwvga = 2130968666;
	public static final int tile_bridgepw1_fwvga = 2130968667;
	public static final int tile_bridgepw2_fwvga = 2130968668;
	public static final int tile_bridgepw3_fwvga = 2130968669;
	public static final int tile_bridgepw4_fwvga = 2130968670;
	public static final int tile_excavated_fwvga = 2130968671;
	public static final int tile_excavatedb_fwvga = 2130968672;
	public static final int tile_excavatedt_fwvga = 2130968673;
	public static final int tile_excavatedtb_fwvga = 2130968674;
	public static final int tile_ground_fwvga = 2130968675;
	public static final int tile_lever_off_fwvga = 2130968676;
	public static final int tile_lever_on_fwvga = 2130968677;
	public static final int tile_musseum_center_fwvga = 2130968678;
	public static final int tile_musseum_left_fwvga = 2130968679;
	public static final int tile_musseum_right_fwvga = 2130968680;
	public static final int tile_pressuresensor_fwvga = 2130968681;
	public static final int tile_pwall1_fwvga = 2130968682;
	public static final int tile_pwall2_fwvga = 2130968683;
	public static final int tile_pwall3_fwvga = 2130968684;
	public static final int tile_pwall4_fwvga = 2130968685;
	public static final int tile_pwallast1_fwvga = 2130968686;
	public static final int tile_pwallast2_fwvga = 2130968687;
	public static final int tile_pwallast3_fwvga = 2130968688;
	public static final int tile_pwallast4_fwvga = 2130968689;
	public static final int tile_pwallst1_fwvga = 2130968690;
	public static final int tile_pwallst2_fwvga = 2130968691;
	public static final int tile_pwallst3_fwvga = 2130968692;
	public static final int tile_pwallst4_fwvga = 2130968693;
	public static final int tile_pyramid_innerleft_fwvga = 2130968694;
	public static final int tile_pyramid_innerright_fwvga = 2130968695;
	public static final int tile_pyramid_innertop_fwvga = 2130968696;
	public static final int tile_pyramid_left_fwvga = 2130968697;
	public static final int tile_pyramid_right_fwvga = 2130968698;
	public static final int tile_pyramid_top_fwvga = 2130968699;
	public static final int tile_sand_fwvga = 2130968700;
	public static final int tile_sarco1_fwvga = 2130968701;
	public static final int tile_sarco2_fwvga = 2130968702;
	public static final int tile_sarco3_fwvga = 2130968703;
	public static final int tile_sarco4_fwvga = 2130968704;
	public static final int tile_stairs_fwvga = 2130968705;
	public static final int tile_statue1_fwvga = 2130968706;
	public static final int tile_statue2_fwvga = 2130968707;
	public static final int tile_statue3_fwvga = 2130968708;
	public static final int tile_statue4_fwvga = 2130968709;
	public static final int tile_statue5_fwvga = 2130968710;
	public static final int tile_stoneh_fwvga = 2130968711;
	public static final int tile_stonew_fwvga = 2130968712;
	public static final int tile_trap_cw_bug_fwvga = 2130968713;
	public static final int tile_trap_cw_eye_fwvga = 2130968714;
	public static final int tile_trap_cw_stiles_fwvga = 2130968715;
	public static final int tile_trap_off_fwvga = 2130968716;
	public static final int tile_trap_on_fwvga = 2130968717;
	public static final int tile_unloadarea_fwvga = 2130968718;
	public static final int tile_vessel1_fwvga = 2130968719;
	public static final int tile_vessel2_fwvga = 2130968720;
	public static final int tile_vessel3_fwvga = 2130968721;
	public static final int tile_vessel4_fwvga = 2130968722;
	public static final int tile_workshop_fwvga = 2130968723;
	/**
	 * The 13 treasure_ entries pair by word and digit with tile_sarco1 to 4, tile_statue1 to 5 and
	 * tile_vessel1 to 4, in the same order.
	 */
	public static final int treasure_sarco1_fwvga = 2130968724;
	public static final int treasure_sarco2_fwvga = 2130968725;
	public static final int treasure_sarco3_fwvga = 2130968726;
	public static final int treasure_sarco4_fwvga = 2130968727;
	public static final int treasure_statue1_fwvga = 2130968728;
	public static final int treasure_statue2_fwvga = 2130968729;
	public static final int treasure_statue3_fwvga = 2130968730;
	public static final int treasure_statue4_fwvga = 2130968731;
	public static final int treasure_statue5_fwvga = 2130968732;
	public static final int treasure_vessel1_fwvga = 2130968733;
	public static final int treasure_vessel2_fwvga = 2130968734;
	public static final int treasure_vessel3_fwvga = 2130968735;
	public static final int treasure_vessel4_fwvga = 2130968736;
	public static final int welcome_bg_fwvga = 2130968737;
	public static final int welcome_title = 2130968738;

}
