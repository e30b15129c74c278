package com.elvitia.imhere;

/** Tutorial page 7: Tab1Fragment shows it from its "current_page" argument. */
public class Tab7Fragment extends Tab1Fragment {
}
