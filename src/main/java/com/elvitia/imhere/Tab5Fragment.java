package com.elvitia.imhere;

/** Tutorial page 5: Tab1Fragment shows it from its "current_page" argument. */
public class Tab5Fragment extends Tab1Fragment {
}
