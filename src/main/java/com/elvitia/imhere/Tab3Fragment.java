package com.elvitia.imhere;

/** Tutorial page 3: Tab1Fragment shows it from its "current_page" argument. */
public class Tab3Fragment extends Tab1Fragment {
}
