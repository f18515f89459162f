/*
 * Declares DownloadDialog as a subclass of c that implements
 * ItemDownloadAdapter.OnItemActionListener.
 */
package com.tallatix.superminecraftmod.ui.dialog;

import com.tallatix.superminecraftmod.adapter.ItemDownloadAdapter;

import f.n.d.c;

public class DownloadDialog extends c implements ItemDownloadAdapter.OnItemActionListener  {
}
