package com.elvitia.imhere;

/** Tutorial page 2: Tab1Fragment shows it from its "current_page" argument. */
public class Tab2Fragment extends Tab1Fragment {
}
