package com.galbevo.machine.entity

import com.galbevo.commonbase.entity.PagingBean

/**
 * One page of the outgoing transfer record; PagingBean carries transferAllNum, the number of
 * machines transferred in all.
 */
class TransferRecordPagingBean : PagingBean<MachineDetailBean>()
