/*
 * Holds two event flows for the folder screen, items and sort value, each also reachable under a
 * second name.
 */
package com.lorviro.tv.modules.list.folder

import com.lorviro.framework.base.BaseViewModel
import unnamed.EventFlows
import unnamed.FileModel

class FolderListViewModel : BaseViewModel() {
    val itemsState = EventFlows.create<List<FileModel>>()
    val itemsStateAlias = itemsState
    
    val sortState = EventFlows.create<Int>()
    val sortStateAlias = sortState
    
}
