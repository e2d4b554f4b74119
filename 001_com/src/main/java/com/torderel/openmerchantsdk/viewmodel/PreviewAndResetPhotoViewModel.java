/*
 * Holds a single bindable Boolean flag, isReset, starting as null.
 */
package com.torderel.openmerchantsdk.viewmodel;

import androidx.databinding.ObservableField;

public class PreviewAndResetPhotoViewModel {
	public ObservableField<Boolean> isReset = new ObservableField<>();
}
