/*
 * Shows sounds as radio rows with a play button, with a "default" row always first, and forwards
 * taps to a SoundAdapterListener. updateSounds replaces the whole list, marks each sound whose uri
 * equals the selected one, and prepends an entry with id -1 and no title that is checked when
 * nothing matched. A row tap or a radio button becoming checked both report onSoundSelected, and
 * the play button reports onSoundPlayClicked.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem

internal class SoundAdapter(
    private val listener: SoundAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds references to the caller's SoundItem objects, and updateSounds writes their isSelected
     * flags.
     */
    private val sounds = arrayListOf<SoundItem>()

    override fun getItemCount(): Int = sounds.size

    fun updateSounds(sounds: List<SoundItem>?, selectedSoundUri: Uri?) {
        this.sounds.clear()
        // A null list throws here, after the old contents are already cleared.
        this.sounds.addAll(sounds!!)

        var anySelected = false

        // Every sound whose uri equals the selected one is marked, so two sounds sharing a uri are
        // both checked.
        this.sounds.forEach { sound ->
            val selected = sound.uri == selectedSoundUri

            sound.isSelected = selected

            if (selected) anySelected = true
        }

        // Leading "default" entry, checked when no sound matches the selected uri
        this.sounds.add(0, SoundItem(-1, null, null, !anySelected))

        // Every position shifts by the prepend, so all rows are rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SoundViewHolder
        val sound = sounds[position]

        // The old listener is removed first because bind sets isChecked on a possibly recycled
        // view, which would otherwise fire the previous row's listener and select the wrong sound.
        vh.radioButton.setOnCheckedChangeListener(null)
        vh.bind(sound)
        vh.itemView.setOnClickListener { onItemClick(sound) }
        vh.radioButton.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(sound, isChecked) }
        vh.playButton.setOnClickListener { onPlayClick(sound) }
    }

    private fun onPlayClick(sound: SoundItem) {
        listener.onSoundPlayClicked(sound)
    }

    private fun onCheckedChanged(sound: SoundItem, isChecked: Boolean) {
        // Unchecking is ignored, so only the row that becomes checked reports a selection.
        if (isChecked) listener.onSoundSelected(sound)
    }

    private fun onItemClick(sound: SoundItem) {
        listener.onSoundSelected(sound)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_sound_item, parent, false)
        return SoundViewHolder(view)
    }

    inner class SoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_item_sound_title)!!
        val playButton: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_sound_play)!!
        val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.rb_item_sound)!!

        fun bind(sound: SoundItem) {
            // Only an item with a null title, such as the leading default entry, shows the
            // by_default string.
            title.text = sound.title ?: itemView.context.getString(R.string.by_default)

            radioButton.isChecked = sound.isSelected
        }
    }

    interface SoundAdapterListener {
        fun onSoundSelected(sound: SoundItem)
        fun onSoundPlayClicked(sound: SoundItem)
    }
}
