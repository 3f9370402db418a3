/*
 * Lets ListAdapter match rows by id and rebind a row when any field differs, since data-class
 * equality compares all fields, including state and wasRead.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.recycler

import androidx.recyclerview.widget.DiffUtil
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

class MessageDiffCallback : DiffUtil.ItemCallback<MessageUI>() {

    override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI): Boolean {
        return oldItem == newItem
    }

}
