package com.elvitia.imhere;

/** Tutorial page 4: Tab1Fragment shows it from its "current_page" argument. */
public class Tab4Fragment extends Tab1Fragment {
}
