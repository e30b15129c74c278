package com.elvitia.imhere;

/** Tutorial page 6: Tab1Fragment shows it from its "current_page" argument. */
public class Tab6Fragment extends Tab1Fragment {
}
